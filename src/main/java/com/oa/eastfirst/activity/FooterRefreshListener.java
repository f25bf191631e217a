package com.oa.eastfirst.activity;

import android.text.TextUtils;

import com.oa.eastfirst.ui.widget.PullToRefreshView;

/**
 * The video's next page of comments, from the end key of the last one; none left hides the footer.
 */
class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    private final VideoDetailActivity activity;

    FooterRefreshListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        String endkey = activity.commentAdapter.getEndkey();
        if (TextUtils.isEmpty(endkey)) {
            view.setHasMore(false);
            activity.onLoadMoreDone();
        } else {
            activity.reviewPresenter.loadComments(endkey);
        }
    }
}
