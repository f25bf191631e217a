package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.cache.FileCacheUtil;

import java.io.File;

/**
 * Objects kept as serialized files: the file named key in the folder named fileName.
 */
public class CacheUtils {
    public static Object getCache(Context context, String fileName, String key) {
        return FileCacheUtil.readObject(new File(context.getFilesDir(), fileName).getAbsolutePath(), key);
    }
}
