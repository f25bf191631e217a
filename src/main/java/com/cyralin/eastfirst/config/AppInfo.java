package com.cyralin.eastfirst.config;

import android.content.Context;

public class AppInfo {
    public static String appPackage;

    public static void init(Context context) {
        appPackage = context.getPackageName();
    }
}
