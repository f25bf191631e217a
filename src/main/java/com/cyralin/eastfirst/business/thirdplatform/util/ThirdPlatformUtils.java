package com.cyralin.eastfirst.business.thirdplatform.util;

import android.app.Activity;

import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.thirdplatfom.login.ThirdPartyLoginManager;
import com.gansutoutiao.news.R;
import com.tencent.tauth.Tencent;

/**
 * Whether the other apps a login goes through are there.
 */
public class ThirdPlatformUtils {
    public static boolean isWeChatAvailable() {
        return ThirdPartyLoginManager.getInstance(AppUtils.getContext()).isWechatAvailable();
    }

    /** Whether QQ can sign the user in; says so when it cannot. */
    public static boolean checkQQAvailable(Activity activity, Tencent tencent) {
        if (tencent.isSupportSSOLogin(activity)) {
            return true;
        }
        AppUtils.showToast(activity.getString(R.string.no_install_qq));
        return false;
    }
}
