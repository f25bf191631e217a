package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.config.ApiConfig;

/**
 * Opens the wallet's pages: the server's pages for the account, in the app's web screen.
 */
public class PageRouter {
    private static final PageRouter instance = new PageRouter();

    public static PageRouter getInstance() {
        return instance;
    }

    /** "How to make money". */
    public void openMakeMoney(Activity activity) {
        open(activity, ApiConfig.MAKE_MONEY_URL);
    }

    /** "Show my income"; the page takes no parameter of the caller's. */
    public void openMoneyShow(Activity activity, String param) {
        open(activity, ApiConfig.MONEY_SHOW_URL);
    }

    /** Friends' income. */
    public void openFriendMoneyList(Activity activity) {
        open(activity, ApiConfig.FRIEND_MONEY_URL);
    }

    private void open(Activity activity, String url) {
        Intent intent = new Intent(activity, IntegralActivity.class);
        intent.putExtra("url", url + "?accid=" + UserHelper.getInstance(activity).getAccid());
        activity.startActivity(intent);
    }
}
