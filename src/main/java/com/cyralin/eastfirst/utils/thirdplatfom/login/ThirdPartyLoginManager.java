/*
 * Checks for WeChat on the device by looking up its package; one shared instance serves every
 * caller.
 */
package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyralin.eastfirst.utils.AppUtils;

/**
 * Signing in with other apps: whether WeChat is on the device.
 */
public class ThirdPartyLoginManager {
    private static final ThirdPartyLoginManager instance = new ThirdPartyLoginManager();

    /**
     * The context is ignored; the check uses AppUtils' context instead.
     */
    public static ThirdPartyLoginManager getInstance(Context context) {
        return instance;
    }

    public boolean isWechatInstalled() {
        try {
            AppUtils.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isWechatAvailable() {
        return isWechatInstalled();
    }
}
