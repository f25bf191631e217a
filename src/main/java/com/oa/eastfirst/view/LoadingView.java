package com.oa.eastfirst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

/**
 * Covers a tab while its content loads, and offers a retry when the network failed.
 */
public class LoadingView extends TextView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.loading);
    }

    public void onNonetwork() {
        setVisibility(VISIBLE);
        setText(R.string.no_network_retry);
    }

    public void onLoadingSucess() {
        setVisibility(GONE);
    }

    public void updateNightView() {
        setBackgroundResource(BaseApplication.isNightMode ? R.color.bg_news_night : R.color.bg_news_day);
    }
}
