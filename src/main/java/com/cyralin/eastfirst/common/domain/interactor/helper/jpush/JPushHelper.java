package com.cyralin.eastfirst.common.domain.interactor.helper.jpush;

import android.content.Context;

import com.cyralin.eastfirst.utils.AppUtils;

import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

public class JPushHelper {
    private static final JPushHelper instance = new JPushHelper();

    public static JPushHelper getInstance(Context context) {
        return instance;
    }

    public boolean isPushServiceAlive() {
        return !JPushInterface.isPushStopped(AppUtils.getAppContext());
    }

    /** Clears the alias and tags, so nothing is sent to this device by them. */
    public void setCloseTagAndAlias() {
        JPushInterface.setAliasAndTags(AppUtils.getAppContext(), "", new HashSet<String>());
    }

    public void stopJPush() {
        JPushInterface.stopPush(AppUtils.getAppContext());
    }

    public void startJpushSimply() {
        JPushInterface.init(AppUtils.getAppContext());
        JPushInterface.resumePush(AppUtils.getAppContext());
    }
}
