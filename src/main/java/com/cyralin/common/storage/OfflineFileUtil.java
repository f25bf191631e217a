package com.cyralin.common.storage;

import android.content.Context;

import java.io.File;

/**
 * Where articles saved for offline reading lie: by channel, in the app's files.
 */
public class OfflineFileUtil {
    public static String getFilePath(String newsType, String fileName, Context context) {
        return new File(new File(context.getExternalFilesDir(null), "offline/" + newsType), fileName).getPath();
    }
}
