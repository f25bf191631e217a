package com.cyralin.eastfirst.business.bindingapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * A binding build carries a CHANNEL_LABEL meta-data in its manifest; only such builds take patches.
 */
public class BindingApkHelper {
    /**
     * A build counts as binding exactly when a label is present.
     */
    public static boolean isBindingApk(Context context) {
        return getChannelLabel(context) != null;
    }

    public static String getChannelLabel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle, a missing key, or a value that is not a string all give
            // null.
            return metaData == null ? null : metaData.getString("CHANNEL_LABEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
