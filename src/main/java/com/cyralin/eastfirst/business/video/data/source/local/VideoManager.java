/*
 * Hands out one shared instance, ignoring the context passed in; init makes the "video" folder
 * under the app's files directory and does nothing if it already exists.
 */
package com.cyralin.eastfirst.business.video.data.source.local;

import android.content.Context;

import java.io.File;

/**
 * The videos kept on the device.
 */
public class VideoManager {
    private static final VideoManager instance = new VideoManager();

    public static VideoManager getInstance(Context context) {
        return instance;
    }

    public void init(Context context) {
        new File(context.getFilesDir(), "video").mkdirs();
    }
}
