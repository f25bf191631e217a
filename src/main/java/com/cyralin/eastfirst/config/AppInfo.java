package com.cyralin.eastfirst.config;

import android.content.Context;

public class AppInfo {
    public static String appPackage;
    /** The app's ids at WeChat and QQ: keys wechat_app_id, qq_app_id of the config file. */
    public static String wechatAppId;
    public static String qqAppId;

    public static void init(Context context) {
        appPackage = context.getPackageName();
        wechatAppId = System.getProperty("wechat_app_id", "");
        qqAppId = System.getProperty("qq_app_id", "");
    }
}
