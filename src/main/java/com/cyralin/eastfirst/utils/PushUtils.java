/*
 * Starts the JPush SDK, then has JPushHelper watch for push URLs, in that order.
 */
package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.helper.jpush.JPushHelper;

import cn.jpush.android.api.JPushInterface;

public class PushUtils {
    public static void init(Context context) {
        JPushInterface.init(context);
        JPushHelper.getInstance(context).watchPushUrl(context);
    }
}
