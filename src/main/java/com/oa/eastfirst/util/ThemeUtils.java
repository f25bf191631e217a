/*
 * Static helpers for look and screen metrics that read from the application Context supplied by
 * AppUtils rather than from an Activity. Colours, strings and text-size steps are passed through
 * from AppUtils, while the window background, pixel conversion, font scale and toasts are worked
 * out here.
 */
package com.oa.eastfirst.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.cyralin.eastfirst.utils.AppUtils;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

public class ThemeUtils {
    /**
     * The four size steps are AppUtils' own values, with MEDIUM taken from AppUtils' NORMAL step.
     */
    public static final int TEXT_SIZE_SMALL = AppUtils.TEXT_SIZE_SMALL;
    public static final int TEXT_SIZE_MEDIUM = AppUtils.TEXT_SIZE_NORMAL;
    public static final int TEXT_SIZE_LARGE = AppUtils.TEXT_SIZE_LARGE;
    public static final int TEXT_SIZE_XLARGE = AppUtils.TEXT_SIZE_XLARGE;
    /** The article text size, as stored under "text_size". */
    public static int textSize = TEXT_SIZE_MEDIUM;

    public static int getColor(int colorRes) {
        return AppUtils.getColor(colorRes);
    }

    public static int getColorById(int colorRes) {
        return getColor(colorRes);
    }

    public static Drawable getDrawableById(int drawableRes) {
        return getContext().getResources().getDrawable(drawableRes);
    }

    /** The screen's background by day or night. */
    public static void applyTheme(Activity activity) {
        // Reads isNightMode at call time, so after a day/night switch the call must be repeated
        // for an already open screen to change.
        activity.getWindow().setBackgroundDrawableResource(
                BaseApplication.isNightMode ? R.color.bg_news_night : R.color.bg_news_day);
    }

    public static void setTranslucentStatus(Activity activity) {
        AppUtils.setupActivity(activity);
    }

    public static int dipToPx(int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The user's font scale. */
    public static float getScale() {
        return getContext().getResources().getConfiguration().fontScale;
    }

    public static Context getContext() {
        return AppUtils.getAppContext();
    }

    public static String getString(int resId) {
        return AppUtils.getString(resId);
    }

    public static void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
