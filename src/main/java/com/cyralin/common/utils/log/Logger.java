/*
 * Writes debug lines under the tag eastfirst or a given tag, and info lines under eastfirst.
 */
package com.cyralin.common.utils.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "eastfirst";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
