package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Screens drawn under a translucent status bar.
 */
public class StatusBarUtils {
    public static boolean isTranslucent(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** Keeps the screen's own views clear of the status bar. */
    public static void fitContent(View contentRoot) {
        View child = ((ViewGroup) contentRoot).getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(true);
        }
    }
}
