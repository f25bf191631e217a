package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.oa.eastfirst.util.NetUtil;

/**
 * Whether the device is online: the one check of NetUtil.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
