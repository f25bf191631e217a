/*
 * Gathers small static helpers that all reach the application context through AppContextHolder.
 * They work without an activity, but only once that holder is filled.
 */
package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyralin.eastfirst.AppContextHolder;
import com.cyralin.eastfirst.utils.event.NotifyCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observer;

public class AppUtils {
    /** Article text sizes, stored under "text_size" at start-up. */
    public static final int TEXT_SIZE_SMALL = 14;
    public static final int TEXT_SIZE_NORMAL = 16;
    public static final int TEXT_SIZE_LARGE = 18;
    public static final int TEXT_SIZE_XLARGE = 20;

    public static Context getAppContext() {
        return AppContextHolder.get();
    }

    /**
     * Uses the same holder as getAppContext, so the two are interchangeable.
     */
    public static Context getContext() {
        return AppContextHolder.get();
    }

    /** A screen over the status bar, which shows through. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /** The observer gets the app-wide notifications (NotifyCenter). */
    public static void register(Observer observer) {
        NotifyCenter.getInstance().addObserver(observer);
    }

    /** The day of the time, as yyyy-MM-dd, which sorts as the days do. */
    public static String formatDate(long millis) {
        // Makes a new formatter on each call, because SimpleDateFormat is not thread-safe. It uses
        // the device's default time zone, and Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // rather than 4.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String text) {
        // A toast must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
