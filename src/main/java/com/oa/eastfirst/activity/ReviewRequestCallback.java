/*
 * Fills the video screen's related list when the request succeeds. The list is replaced, not
 * appended to, and the adapter is told to redraw.
 */
package com.oa.eastfirst.activity;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.oa.eastfirst.account.request.AccountRequest;

import java.util.List;

/**
 * The videos related to the one shown, listed under it.
 */
class ReviewRequestCallback extends AccountRequest {
    private final VideoDetailActivity activity;

    ReviewRequestCallback(VideoDetailActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    public boolean OnSucess(Object result) {
        activity.videoNewsList.clear();
        activity.videoNewsList.addAll((List<NewsEntity>) result);
        activity.videoAdapter.notifyDataSetChanged();
        // The base class still handles the success after the list is updated, and its return value
        // is passed on.
        return super.OnSucess(result);
    }
}
