package com.oa.eastfirst.util;

import android.content.Context;

/**
 * Small cached values, kept in the app's preferences.
 */
public class CacheUtil {
    public static String getString(Context context, String key, String def) {
        return SpUtil.getString(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        SpUtil.putString(context, key, value);
    }
}
