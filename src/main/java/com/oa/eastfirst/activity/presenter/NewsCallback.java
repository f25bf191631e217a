/*
 * On success, derives a fresh cache key from the presenter's news, rebuilds the page HTML with it
 * and loads the page. On error, the view shows its load-failed state. Both paths then defer to the
 * base request handling.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Dialog;
import android.content.Context;

import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.loader.CacheLoader;

/** The article fetched into the cache: its page is built and loaded. */
class NewsCallback extends AccountRequest {
    private final NewsDetailPresenter presenter;

    NewsCallback(NewsDetailPresenter presenter, Context context, Dialog dialog) {
        super(context, dialog);
        this.presenter = presenter;
    }

    @Override
    public boolean OnSucess(Object result) {
        // buildHtml on the next line takes this key, so the key must be stored first.
        presenter.cacheKey = new CacheLoader().getCacheKey(presenter.activity, presenter.newsInfo);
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
