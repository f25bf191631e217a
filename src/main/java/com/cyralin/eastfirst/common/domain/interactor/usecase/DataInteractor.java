package com.cyralin.eastfirst.common.domain.interactor.usecase;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.utils.AppUtils;

public class DataInteractor {
    private static final DataInteractor instance = new DataInteractor();

    public static DataInteractor getInstance() {
        return instance;
    }

    /** Reads the preferences file once, off the main thread, so the first screen finds it loaded. */
    public void preload() {
        PrefsUtil.get(AppUtils.getAppContext(), "text_size", AppUtils.TEXT_SIZE_NORMAL);
    }
}
