package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * The distribution channel, from the UMENG_CHANNEL meta-data of the manifest.
 */
public class ChannelUtils {
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Kept under "app_qid", where the pages that send the channel read it. */
    public static void saveChannel(Context context) {
        PrefsUtil.put(context, "app_qid", getChannel(context));
    }
}
