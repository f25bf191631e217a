package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * Ready once init() has run, on the deferred start-up thread of an earlier start.
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance(Context context) {
        return instance;
    }

    public boolean isReady() {
        return PrefsUtil.get(AppUtils.getAppContext(), "settings_ready", Boolean.FALSE);
    }

    public void init() {
        PrefsUtil.put(AppUtils.getAppContext(), "settings_ready", true);
    }
}
