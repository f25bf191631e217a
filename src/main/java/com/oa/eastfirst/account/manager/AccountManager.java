/*
 * Answers login state and account id by asking UserHelper afresh on each call, with the app
 * context; nothing is cached here, and each pair of names gives the same answer.
 */
package com.oa.eastfirst.account.manager;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.domain.AccountInfo;

/**
 * The account, as UserHelper keeps it.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static AccountManager getInstance(Context context) {
        return instance;
    }

    public boolean isLogin() {
        return UserHelper.getInstance(AppUtils.getAppContext()).isLogin();
    }

    public boolean isLogined() {
        return isLogin();
    }

    public String getAccountId() {
        return UserHelper.getInstance(AppUtils.getAppContext()).getAccid();
    }

    public String getAccid() {
        return getAccountId();
    }

    public AccountInfo getAccountInfo() {
        // A new AccountInfo on each call, built from the account id at that moment.
        return new AccountInfo(getAccid());
    }
}
