package com.cyralin.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyralin.eastfirst.utils.PushSwitchUtils;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

public class StringUtils {
    /** Cache files older than this are removed at start-up. */
    private static final long CACHE_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    /** Push is to be stopped when the user has switched it off. */
    public static boolean shouldStopPush(Context context) {
        return !PushSwitchUtils.isPushEnabled();
    }

    public static boolean isPushStarted(Context context) {
        return !JPushInterface.isPushStopped(context);
    }

    public static void cleanOldCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - CACHE_MAX_AGE;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** The account's invite code: its account id, by which the server knows the inviter. */
    public static String toInviteCode(String accid) {
        return accid;
    }
}
