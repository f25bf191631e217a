package com.cyralin.eastfirst.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushUtils {
    public static void init(Context context) {
        JPushInterface.init(context);
    }
}
