/*
 * Hands out one shared instance. Its init sets Glide's memory category for the application context
 * to NORMAL, the standard share of memory for Glide's caches.
 */
package com.cyralin.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.cyralin.eastfirst.utils.AppUtils;

/**
 * Sets up the image loader the app's lists use.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance(Context context) {
        return instance;
    }

    public void init() {
        Glide.get(AppUtils.getAppContext()).setMemoryCategory(MemoryCategory.NORMAL);
    }
}
