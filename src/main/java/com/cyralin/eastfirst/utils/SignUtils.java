package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;

/**
 * The sign of the account's requests: its session token, "" when logged out.
 */
public class SignUtils {
    public static String getSign(Context context) {
        LoginInfo loginInfo = UserHelper.getInstance(context).getLoginInfo(context);
        return loginInfo == null || loginInfo.getToken() == null ? "" : loginInfo.getToken();
    }
}
