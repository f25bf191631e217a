package com.oa.eastfirst.activity;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.oa.eastfirst.dialog.ShareDialog;

/**
 * The menu's choices; a new text size is stored and announced (code 11) to the open pages.
 */
class ShareMenuCallback implements ShareDialog.ShareDialogListener {
    private static final int[] SIZES = {AppUtils.TEXT_SIZE_SMALL, AppUtils.TEXT_SIZE_NORMAL, AppUtils.TEXT_SIZE_LARGE,
            AppUtils.TEXT_SIZE_XLARGE};
    private final NewsDetailHardwareActivity activity;

    ShareMenuCallback(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.presenter.showShareDialog();
    }

    @Override
    public void onFavorite() {
        activity.presenter.toggleFavorite();
    }

    @Override
    public void onTextSize(int index) {
        storeTextSize(activity, index);
    }

    /** The article and video screens' menus store a text size the same way. */
    static void storeTextSize(Context context, int index) {
        PrefsUtil.putInt(context, "text_size_index", index);
        PrefsUtil.putInt(context, "text_size", SIZES[index]);
        NotifyCenter.getInstance().sendNotify(11);
    }
}
