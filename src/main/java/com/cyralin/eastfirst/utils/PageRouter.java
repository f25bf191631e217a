package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.common.view.activity.InviteShowRewardActivity;
import com.cyralin.eastfirst.config.ApiConfig;

/**
 * Opens the wallet's pages: the show-income screen, and the server's pages for the account in
 * the app's web screen.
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

    /** "Show my income": the screen takes no parameter of the caller's. */
    public void openMoneyShow(Activity activity, String param) {
        openBaskIncome(activity, param);
    }

    public void openBaskIncome(Context context, String param) {
        context.startActivity(new Intent(context, InviteShowRewardActivity.class));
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
