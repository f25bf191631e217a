/*
 * Puts the related news in front of whatever topNewsList already holds, then shows the list. On
 * error, the list is shown as it already was. In both cases the base AccountRequest handling runs
 * last.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Dialog;
import android.content.Context;

import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.List;

/** The news related to the article, shown under it before the hot news. */
class CommentCallback extends AccountRequest {
    private final NewsDetailPresenter presenter;

    CommentCallback(NewsDetailPresenter presenter, Context context, Dialog dialog) {
        super(context, dialog);
        this.presenter = presenter;
    }

    @Override
    public boolean OnSucess(Object result) {
        // Inserting at index 0 keeps the earlier items after the new ones; two related items in
        // front of three hot items give five.
        presenter.topNewsList.addAll(0, (List<TopNewsInfo>) result);
        presenter.showTopNewsList();
        return super.OnSucess(result);
    }

    @Override
    public boolean onError(int code) {
        presenter.showTopNewsList();
        return super.onError(code);
    }
}
