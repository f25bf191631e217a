package com.oa.eastfirst.activity;

import android.text.TextUtils;

import com.oa.eastfirst.ui.widget.PullToRefreshView;

/**
 * The next page of comments, from the end key of the last one; none left hides the footer.
 */
class FooterRefreshCallback implements PullToRefreshView.OnFooterRefreshListener {
    private final NewsDetailHardwareActivity activity;

    FooterRefreshCallback(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        String endkey = activity.commentAdapter.getEndkey();
        if (TextUtils.isEmpty(endkey)) {
            view.setHasMore(false);
            activity.onLoadMoreDone();
        } else {
            activity.presenter.loadCommentsById(endkey);
        }
    }
}
