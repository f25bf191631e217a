package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cyralin.eastfirst.AppContextHolder;

public class AppUtils {
    /** Article text sizes, stored under "text_size" at start-up. */
    public static final int TEXT_SIZE_SMALL = 14;
    public static final int TEXT_SIZE_NORMAL = 16;
    public static final int TEXT_SIZE_LARGE = 18;
    public static final int TEXT_SIZE_XLARGE = 20;

    public static Context getAppContext() {
        return AppContextHolder.get();
    }

    public static Context getContext() {
        return AppContextHolder.get();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }
}
