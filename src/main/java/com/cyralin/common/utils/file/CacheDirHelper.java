package com.cyralin.common.utils.file;

import android.content.Context;

import java.io.File;

public class CacheDirHelper {
    /** A folder of the app's cache. */
    public static String getCacheDir(Context context, String subDir) {
        return new File(context.getCacheDir(), subDir).getAbsolutePath();
    }

    /** A folder of the app's files on external storage. */
    public static String getDataDir(Context context, String subDir) {
        return context.getExternalFilesDir(subDir).getAbsolutePath();
    }
}
