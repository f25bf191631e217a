/*
 * Thin static wrappers that read and write boolean and string preferences through PrefsUtil with
 * the given context, passing the caller's default along on reads.
 */
package com.cyralin.eastfirst.business.eastlive.view.widge;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * The app's preferences file.
 */
public class LivePrefsHelper {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return PrefsUtil.getBoolean(context, key, def);
    }

    public static void putValue(Context context, String key, boolean value) {
        PrefsUtil.putBoolean(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return PrefsUtil.getString(context, key, def);
    }
}
