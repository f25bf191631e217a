package com.oa.eastfirst.activity;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.oa.eastfirst.dialog.ShareDialog;

/**
 * The video screen's menu: the share panel, the favourite, and the app's text size (announced, 11).
 */
class ShareListener implements ShareDialog.ShareDialogListener {
    private static final int[] SIZES = {AppUtils.TEXT_SIZE_SMALL, AppUtils.TEXT_SIZE_NORMAL, AppUtils.TEXT_SIZE_LARGE,
            AppUtils.TEXT_SIZE_XLARGE};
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
        PrefsUtil.putInt(activity, "text_size_index", index);
        PrefsUtil.putInt(activity, "text_size", SIZES[index]);
        NotifyCenter.getInstance().sendNotify(11);
    }
}
