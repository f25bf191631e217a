package com.oa.eastfirst.activity;

/** Shows the footer that loads the next page of comments. */
class LoadMoreRunnable implements Runnable {
    private final NewsDetailHardwareActivity activity;

    LoadMoreRunnable(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullRefreshView.setHasMore(true);
    }
}
