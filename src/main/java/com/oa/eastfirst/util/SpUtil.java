/*
 * Thin static wrappers that pass each boolean, int and String read or write straight to PrefsUtil
 * with the caller's Context and default, so every value lands in the same store that the rest of
 * the app reads through PrefsUtil directly.
 */
package com.oa.eastfirst.util;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * The app's one preferences file (PrefsUtil) under the names the article screen uses.
 */
public class SpUtil {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return PrefsUtil.getBoolean(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int def) {
        return PrefsUtil.getInt(context, key, def);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.putInt(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return PrefsUtil.get(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.put(context, key, value);
    }
}
