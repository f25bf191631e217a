/*
 * Switches the button's text and colours between its three states.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gansutoutiao.news.R;

/**
 * An account's subscribe button: subscribed, not subscribed, or waiting for the server.
 */
public class EastMarkSubscribeView extends TextView {

    public EastMarkSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribeLoading() {
        // Only the text changes, so the colours stay as the last setSubscribe left them.
        setText(R.string.east_mark_subscribing);
    }

    public void setSubscribe(boolean subscribed) {
        setText(subscribed ? R.string.east_mark_subscribed : R.string.east_mark_subscribe);
        setTextColor(getResources().getColor(subscribed ? R.color.font_source : R.color.white));
        // Subscribed shows the grey style with source-coloured text; not subscribed shows red with
        // white text.
        setBackgroundResource(subscribed ? R.color.common_bg_grey_day : R.color.main_red_day);
    }
}
