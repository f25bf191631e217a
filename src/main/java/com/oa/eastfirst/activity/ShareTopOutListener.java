package com.oa.eastfirst.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Hides the top share tip once it has shrunk, at its full size again. */
class ShareTopOutListener extends AnimatorListenerAdapter {
    private final NewsDetailHardwareActivity activity;

    ShareTopOutListener(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.shareTopButton.setVisibility(View.GONE);
        activity.shareTopButton.setScaleX(1);
        activity.shareTopButton.setScaleY(1);
    }
}
