/*
 * Passes page load progress to the presenter's view and checks each title the page receives. A
 * title the presenter treats as an error clears the web content and shows the failure state.
 */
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
        if (presenter.isWebViewError(title)) {
            presenter.clearContent(view);
            presenter.view.showLoadFailed();
        }
    }
}
