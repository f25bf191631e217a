package com.cyralin.eastfirst.common.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The app's web screen: shows the "html" extra when given, or the page of the "url" (or "rurl")
 * extra.
 */
public class IntegralActivity extends Activity {
    /** Opened from a task of the task centre. */
    public static final int SOURCE_TASK = 1;
    /** The invite rules, from the invite screen. */
    public static final int SOURCE_INVITE_FRIEND = 2;
    /** An activity of the mine page, its page as the server gave it ("rurl"). */
    public static final int SOURCE_ACTIVITY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String html = getIntent().getStringExtra("html");
        if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url != null ? url : getIntent().getStringExtra("rurl"));
        }
    }
}
