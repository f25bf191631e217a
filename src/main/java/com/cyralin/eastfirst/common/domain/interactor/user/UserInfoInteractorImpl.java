package com.cyralin.eastfirst.common.domain.interactor.user;

import android.content.Context;

import com.cyralin.eastfirst.common.data.remote.callback.HttpCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;

/**
 * Keeps the account's user info up to date.
 */
public class UserInfoInteractorImpl {

    /** Stores the change balance in the logged-in account; a missing figure changes nothing. */
    public void updateMoney(Context context, HttpCallback callback, String money) {
        LoginInfo loginInfo = UserHelper.getInstance(context).getLoginInfo(context);
        if (loginInfo != null && money != null) {
            loginInfo.setMoney(money);
            UserHelper.getInstance(context).setLoginInfo(loginInfo);
            callback.onResult(money);
        }
    }
}
