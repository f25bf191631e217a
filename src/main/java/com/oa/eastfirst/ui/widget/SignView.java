/*
 * A text button for the daily sign-in. startSign disables it and shows the in-progress text while
 * a request runs, stopSign enables it again, and updateStatus shows the bonus once the entity says
 * today is signed.
 */
package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.SignEntity;

/**
 * The daily sign-in button of the news tab.
 */
public class SignView extends TextView {

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.sign_now);
    }

    public void setOnSignClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void startSign() {
        // Disabled, so further taps are ignored until stopSign.
        setEnabled(false);
        setText(R.string.sign_doing);
    }

    public void stopSign() {
        // This puts back the sign-now text even after a successful sign-in, so updateStatus must
        // follow to show the signed state.
        setEnabled(true);
        setText(R.string.sign_now);
    }

    public void updateStatus(SignEntity entity) {
        // A null entity, or one not signed today, falls back to the sign-now text.
        if (entity != null && entity.isToday_signed()) {
            setText(getContext().getString(R.string.sign_done, entity.getToday_get_bonus()));
        } else {
            setText(R.string.sign_now);
        }
    }

    public void updateNightView(boolean night) {
        setBackgroundResource(night ? R.color.main_red_night : R.color.main_red_day);
    }
}
