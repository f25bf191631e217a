/*
 * Routes the article screen's taps by view id to its presenter; ids not listed do nothing.
 */
package com.oa.eastfirst.activity;

import android.view.View;

import com.gansutoutiao.news.R;

/**
 * The article screen's buttons: back, retry, share, favourite and the menu.
 */
class ActivityClickListener implements View.OnClickListener {
    private final NewsDetailHardwareActivity activity;

    ActivityClickListener(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            activity.presenter.doBack();
        } else if (id == R.id.ll_fail_laoding) {
            // retry runs before loadContent, so the reload follows whatever retry sets up.
            activity.presenter.retry();
            activity.presenter.loadContent();
        } else if (id == R.id.iv_share_top || id == R.id.iv_share_bottom || id == R.id.iv_share_logo) {
            activity.presenter.showShareDialog();
        } else if (id == R.id.iv_titlebar_favorite) {
            activity.presenter.toggleFavorite();
        } else if (id == R.id.iv_titlebar_config) {
            // The menu button opens the activity's reply dialog rather than a presenter call.
            activity.showReplyDialog();
        }
    }
}
