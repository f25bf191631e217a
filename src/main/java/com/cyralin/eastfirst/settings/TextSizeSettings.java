/*
 * Reads the stored text-size step from preferences on each call, and returns 1 when none is
 * stored. getInstance ignores its context and always returns the one shared instance.
 */
package com.cyralin.eastfirst.settings;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.utils.AppUtils;

/**
 * The user's text-size step: 0 small, 1 normal, 2 large, 3 extra large.
 */
public class TextSizeSettings {
    private static final TextSizeSettings instance = new TextSizeSettings();

    public static TextSizeSettings getInstance(Context context) {
        return instance;
    }

    public int getTextSize() {
        return PrefsUtil.get(AppUtils.getAppContext(), "text_size_index", 1);
    }
}
