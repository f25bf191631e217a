package com.oa.eastfirst.config;

import com.cyralin.eastfirst.config.ApiConfig;

public class AppConfig {
    /** The task centre offers the weekly lucky bag. */
    public static boolean luckyBagEnabled = true;
    public static String shareImageUrl = ApiConfig.SHARE_IMAGE_URL;
}
