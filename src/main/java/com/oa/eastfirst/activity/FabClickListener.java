/*
 * Passes each tap on the video screen's floating bar to the VideoDetailActivity it holds. It
 * reaches that activity's fields and methods directly, so it has to stay in the same package.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.ui.widget.floatingactionbutton.FloatingActionLayout;

/**
 * The video screen's bar: write a comment, to the comments, favourite, the share menu.
 */
class FabClickListener implements FloatingActionLayout.ButtonClickListener {
    private final VideoDetailActivity activity;

    FabClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick() {
        activity.onCommentClick();
    }

    @Override
    public void onCommentCountClick() {
        // The target is the title block's height plus the video block's height, so the view lands
        // just past both; before layout both heights are 0 and the view goes to the top.
        activity.scrollView.scrollTo(0, activity.titleLayout.getHeight() + activity.videoLayout.getHeight());
    }

    @Override
    public void onSaveClick() {
        activity.detailPresenter.toggleFavorite();
    }

    @Override
    public void onShareClick() {
        activity.showShareMenu();
    }
}
