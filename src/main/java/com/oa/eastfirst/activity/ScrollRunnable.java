/*
 * When run, scrolls the article screen's scroll view down by the content height the activity
 * reports.
 */
package com.oa.eastfirst.activity;

/** Scrolls to where the comments begin. */
class ScrollRunnable implements Runnable {
    private final NewsDetailHardwareActivity activity;

    ScrollRunnable(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, activity.getContentHeight());
    }
}
