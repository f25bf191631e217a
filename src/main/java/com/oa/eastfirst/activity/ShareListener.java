package com.oa.eastfirst.activity;

import com.oa.eastfirst.dialog.ShareDialog;

/**
 * The video screen's menu: the share panel, the favourite, and the app's text size (announced, 11).
 */
class ShareListener implements ShareDialog.ShareDialogListener {
    private final VideoDetailActivity activity;

    ShareListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.detailPresenter.share();
    }

    @Override
    public void onFavorite() {
        activity.detailPresenter.toggleFavorite();
    }

    @Override
    public void onTextSize(int index) {
        ShareMenuCallback.storeTextSize(activity, index);
    }
}
