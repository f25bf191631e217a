/*
 * Shows the mall address in a WebView built in code. The plain WebViewClient keeps followed links
 * loading inside this view. Each onCreateView builds a new WebView and loads the page afresh.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastfirst.config.ApiConfig;

/**
 * The ranks tab's first page: the server's mall page.
 */
public class WebMallFragment extends Fragment {

    public static WebMallFragment newInstance() {
        return new WebMallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiConfig.MALL_URL);
        return webView;
    }
}
