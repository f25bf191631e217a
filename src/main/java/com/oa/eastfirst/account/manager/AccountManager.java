package com.oa.eastfirst.account.manager;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.domain.AccountInfo;

/**
 * The logged-in account, as UserHelper keeps it.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance(Context context) {
        return instance;
    }

    public boolean isLogined() {
        return UserHelper.getInstance(AppUtils.getAppContext()).isLogin();
    }

    public String getAccid() {
        return UserHelper.getInstance(AppUtils.getAppContext()).getAccid();
    }

    public AccountInfo getAccountInfo() {
        return new AccountInfo(getAccid());
    }
}
