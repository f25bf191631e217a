package com.oa.eastfirst.activity.presenter;

import android.view.View;

/** The article page keeps long presses to itself: no text selection over the page. */
class LongClickListener implements View.OnLongClickListener {
    LongClickListener(NewsDetailPresenter presenter) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
