package com.cyralin.eastfirst.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Objects kept as serialized files: the file named key in the folder named fileName.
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
}
