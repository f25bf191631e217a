package com.oa.eastfirst.util;

import android.app.Activity;
import android.widget.Toast;

import com.cyralin.eastfirst.utils.AppUtils;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

public class ThemeUtils {
    public static int getColor(int colorRes) {
        return AppUtils.getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return AppUtils.getString(stringRes);
    }

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The screen's background by day or night. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setBackgroundDrawableResource(BaseApplication.isNightMode ? R.color.bg_news_night : R.color.bg_news_day);
    }
}
