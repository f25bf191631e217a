package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.content.Context;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

/**
 * The video tab's channel tabs, on a white row by day.
 */
public class TabPageIndicatorForVideo extends TabPageIndicator {
    public TabPageIndicatorForVideo(Context context) {
        super(context);
    }

    @Override
    protected int textColor() {
        return BaseApplication.isNightMode ? R.color.font_title_night : R.color.font_title_day;
    }
}
