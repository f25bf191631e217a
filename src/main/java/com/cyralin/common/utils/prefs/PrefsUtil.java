package com.cyralin.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class PrefsUtil {
    private static final String FILE = "eastfirst";

    /**
     * Each call asks the context again; the framework returns the same instance for the same name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, of the default's type, or the default when none is stored. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        // getAll returns the stored object whatever its type, and the cast is unchecked. A key
        // stored as a String but read with an Integer default therefore fails with
        // ClassCastException at the caller, not here.
        Object value = prefs(context).getAll().get(key);
        return value == null ? def : (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Boolean, Integer and Long keep their types and null removes the key. Anything else,
        // Float and Double included, is stored as its toString text and later reads back as a
        // String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk later, without reporting failure; every
        // setter in this class works this way.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The listener hears each change of the file; the file keeps it only while it is referenced elsewhere. */
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).registerOnSharedPreferenceChangeListener(listener);
    }
}
