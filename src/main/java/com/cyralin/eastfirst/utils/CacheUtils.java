package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Objects kept as serialized files: the file named key in the folder named fileName; plain values
 * in the app's one preferences file.
 */
public class CacheUtils {
    public static Object getCache(Context context, String fileName, String key) {
        File file = new File(new File(context.getFilesDir(), fileName), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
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
