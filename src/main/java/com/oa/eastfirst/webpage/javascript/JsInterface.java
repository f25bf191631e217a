package com.oa.eastfirst.webpage.javascript;

/**
 * An object a page reaches as window.NAME: its @JavascriptInterface methods.
 */
public interface JsInterface {
}
