/*
 * Hands out one shared instance whatever context is passed. init creates the newsdetail directory
 * under the app's files directory and has no effect when the directory already exists.
 */
package com.cyralin.eastfirst.business.newsdetail.data.source;

import android.content.Context;

import com.cyralin.eastfirst.utils.AppUtils;

import java.io.File;

/**
 * The article pages kept on the device.
 */
public class NewsDetailManager {
    private static final NewsDetailManager instance = new NewsDetailManager();

    public static NewsDetailManager getInstance(Context context) {
        return instance;
    }

    public void init() {
        new File(AppUtils.getAppContext().getFilesDir(), "newsdetail").mkdirs();
    }
}
