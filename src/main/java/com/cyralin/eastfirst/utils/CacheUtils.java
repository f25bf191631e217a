package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.common.utils.prefs.PrefsUtil;

import java.io.File;

/**
 * Objects kept as serialized files: the file named key in the folder named fileName; plain values
 * in the app's one preferences file.
 */
public class CacheUtils {
    public static Object getCache(Context context, String fileName, String key) {
        return FileCacheUtil.readObject(new File(context.getFilesDir(), fileName).getAbsolutePath(), key);
    }

    /** An object kept under the key in the app's files, or null. */
    public static Object readObject(Context context, String key) {
        return FileCacheUtil.readObject(context.getFilesDir().getAbsolutePath(), key);
    }

    public static void writeObject(Context context, String key, Object object) {
        FileCacheUtil.writeObject(object, context.getFilesDir().getAbsolutePath(), key);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return PrefsUtil.getBoolean(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.putBoolean(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return PrefsUtil.getString(context, key, def);
    }
}
