/*
 * A WebView for article pages: defaultSettings must be called to turn on JavaScript and DOM
 * storage, and setTextZoom scales text in percent, 100 being normal.
 */
package com.oa.eastfirst.ui.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The article's web view.
 */
public class CurlWebView extends WebView {
    public CurlWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void defaultSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** The text size in percent. */
    public void setTextZoom(int zoom) {
        getSettings().setTextZoom(zoom);
    }
}
