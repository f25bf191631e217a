/*
 * Answers the video screen's mobile-data prompt: the positive button resumes the activity's player
 * view and the negative button stops it. The listener keeps no state of its own.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.dialog.MobileNetworkDialog;

/**
 * On mobile data: play on, or stop the video.
 */
class MobileNetworkListener implements MobileNetworkDialog.OnButtonClickListener {
    private final VideoDetailActivity activity;

    MobileNetworkListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.videoPlayView.onResume();
    }

    @Override
    public void onNegative() {
        activity.videoPlayView.stop();
    }
}
