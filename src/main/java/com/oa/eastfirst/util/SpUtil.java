package com.oa.eastfirst.util;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * The app's one preferences file.
 */
public class SpUtil {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return PrefsUtil.getBoolean(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.putBoolean(context, key, value);
    }
}
