package com.oa.eastfirst.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Hides the bottom share tip once it has faded, at its full size again. */
class ShareBottomOutListener extends AnimatorListenerAdapter {
    private final NewsDetailHardwareActivity activity;

    ShareBottomOutListener(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.shareBottomButton.setVisibility(View.GONE);
        activity.shareBottomButton.setAlpha(1);
        activity.shareBottomButton.setScaleX(1);
        activity.shareBottomButton.setScaleY(1);
    }
}
