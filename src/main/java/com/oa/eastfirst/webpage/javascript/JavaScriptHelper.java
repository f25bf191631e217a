/*
 * Holds one JsInterface and the name it is registered under, attaches it to any WebView passed in,
 * and runs scripts there without reading their results.
 */
package com.oa.eastfirst.webpage.javascript;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Joins a JsInterface to pages under its name, and runs scripts in them.
 */
public class JavaScriptHelper {
    private final JsInterface jsInterface;
    private final String name;

    public JavaScriptHelper(JsInterface jsInterface, String name) {
        this.jsInterface = jsInterface;
        this.name = name;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(jsInterface, name);
    }

    public void excuteJavaScript(WebView webView, String script) {
        // The null callback discards whatever the script returns.
        webView.evaluateJavascript(script, null);
    }
}
