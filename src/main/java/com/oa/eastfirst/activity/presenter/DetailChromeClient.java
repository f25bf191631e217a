package com.oa.eastfirst.activity.presenter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's progress, and its error page told by its title. */
class DetailChromeClient extends WebChromeClient {
    private final NewsDetailPresenter presenter;

    DetailChromeClient(NewsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        presenter.view.setLoadProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (NewsDetailPresenter.access$4800(presenter, title)) {
            NewsDetailPresenter.access$3400(presenter, view);
            presenter.view.showLoadFailed();
        }
    }
}
