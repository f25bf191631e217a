/*
 * Routes taps on the article screen's floating bar: the write button and the count button go to
 * the activity, and favourite and share go to the activity's presenter.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.ui.widget.floatingactionbutton.FloatingActionLayout;

class FloatingButtonClickListener implements FloatingActionLayout.ButtonClickListener {
    private final NewsDetailHardwareActivity activity;

    FloatingButtonClickListener(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick() {
        activity.onCommentButtonClick();
    }

    @Override
    public void onCommentCountClick() {
        // Unlike the video screen's bar, the count tap does not scroll here; it calls the
        // activity's scheduleRefresh.
        activity.scheduleRefresh();
    }

    @Override
    public void onSaveClick() {
        activity.presenter.toggleFavorite();
    }

    @Override
    public void onShareClick() {
        activity.presenter.showShareDialog();
    }
}
