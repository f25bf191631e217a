package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.content.Context;

import com.cyralin.eastfirst.config.AppInfo;
import com.tencent.tauth.Tencent;

/**
 * Signing in with QQ: the app's instance of the QQ SDK.
 */
public class QQLoginActivity {
    public static Tencent getTencent(Context context) {
        return Tencent.createInstance(AppInfo.qqAppId, context);
    }
}
