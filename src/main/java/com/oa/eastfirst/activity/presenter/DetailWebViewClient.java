/*
 * Connects the article WebView to the presenter. The presenter sorts each link into a kind and
 * handles source, login and ad links itself. Page start and finish set the loading and visibility
 * flags, and an error clears the page and shows the failure state.
 */
package com.oa.eastfirst.activity.presenter;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oa.eastfirst.application.BaseApplication;

/**
 * The page's life: link taps by kind, the end of loading, and failure.
 */
class DetailWebViewClient extends WebViewClient {
    private final NewsDetailPresenter presenter;

    DetailWebViewClient(NewsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Kinds 2, 3 and 0 are kept from the WebView; any other kind lets the WebView load the url
        // itself.
        switch (presenter.classifyUrl(url)) {
            case 2:
                presenter.openNewsSource(url);
                return true;
            case 3:
                presenter.handleLoginLink(url);
                return true;
            case 0:
                presenter.handleAdLink(url);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        presenter.loading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // contentView is first set here, which lets DetailHandler's height message take effect.
        presenter.contentView = view;
        presenter.injectImageScripts();
        presenter.resumeLoad();
        // The night theme is applied only after loading ends, so the finished page gets it.
        if (BaseApplication.isNightMode) {
            presenter.applyTheme(0);
        }
        presenter.pageVisible = true;
        // pageVisible is set whether or not the tip shows; the share tip only runs when
        // shareTipEnabled is true.
        if (presenter.shareTipEnabled) {
            presenter.onPageVisible();
            presenter.showShareTip();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        presenter.clearContent(view);
        // loading is reset here, so a failed page is not left marked as loading.
        presenter.loading = false;
        presenter.view.showLoadFailed();
    }
}
