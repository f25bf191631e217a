/*
 * The dialog's button goes through the same openLuckyBag as the header row, so a logged-out user
 * is sent to log in first.
 */
package com.oa.eastfirst.activity;

import android.view.View;

/**
 * The lucky-bag dialog's button opens the bag.
 */
class TaskCenterLuckyBagClickListener implements View.OnClickListener {
    private final TaskCenterActivity activity;

    TaskCenterLuckyBagClickListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TaskCenterClickListener.openLuckyBag(activity);
    }
}
