package com.oa.eastfirst.util;

import android.app.Activity;

/**
 * The article page that started a third-party login in the page; the login's own page is not one.
 */
public class AccountUtil {
    private static Activity loginSource;

    public static void register(Activity activity, boolean loginSource) {
        if (loginSource) {
            AccountUtil.loginSource = activity;
        }
    }

    public static void unregister(Activity activity) {
        if (loginSource == activity) {
            loginSource = null;
        }
    }

    public static void clearLoginSource() {
        loginSource = null;
    }
}
