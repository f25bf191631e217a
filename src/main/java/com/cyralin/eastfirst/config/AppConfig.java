package com.cyralin.eastfirst.config;

import android.content.Context;

import com.gansutoutiao.news.R;

public class AppConfig {
    /** The product code of this build. */
    public static String appCode;

    public static void init(Context context) {
        appCode = context.getString(R.string.app_code);
    }
}
