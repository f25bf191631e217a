/*
 * Called when the article screen's sliding layout is swiped away. It hands the back action to the
 * presenter's doBack instead of finishing the activity directly.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.view.SildingFinishLayout;

class SlidingFinishCallback implements SildingFinishLayout.OnSildingFinishListener {
    private final NewsDetailHardwareActivity activity;

    SlidingFinishCallback(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSildingFinish() {
        activity.presenter.doBack();
    }
}
