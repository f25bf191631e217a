/*
 * Rebuilds and reloads the article page when the request it is attached to succeeds, reusing the
 * cache key the presenter already holds. On failure the view shows its load-failed state. It reads
 * and writes the presenter's fields directly, so activity, cacheKey and newsIdList must be set
 * before the response arrives.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Dialog;
import android.content.Context;

import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.application.BaseApplication;

/** The news an article lists, now cached: the page is built again with them and loaded. */
class ListCallback extends AccountRequest {
    private final NewsDetailPresenter presenter;

    ListCallback(NewsDetailPresenter presenter, Context context, Dialog dialog) {
        super(context, dialog);
        this.presenter = presenter;
    }

    @Override
    public boolean OnSucess(Object result) {
        // Skin id 0 is passed in night mode and 1 otherwise, the same convention the article
        // view's applyTheme uses.
        presenter.htmlContent = presenter.contentLoader.buildHtml(presenter.activity, BaseApplication.isNightMode ? 0 : 1, presenter.cacheKey, presenter.newsIdList);
        presenter.loadContent();
        return super.OnSucess(result);
    }

    @Override
    public boolean onError(int code) {
        presenter.view.showLoadFailed();
        return super.onError(code);
    }
}
