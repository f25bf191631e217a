package com.cyralin.eastfirst.utils.helper;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.SignUtils;

/**
 * Withdraws change: the server's withdraw page for the account, opened in the app's web screen for
 * a result.
 */
public class CashWithdrawHelper {
    private final Activity activity;

    public CashWithdrawHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Callable from any thread. The page's result comes under requestCode. False once the page is
     * on its way or when no account is logged in: nothing is left in progress, so the caller
     * takes the next tap.
     */
    public boolean withdraw(int type, final int requestCode) {
        UserHelper user = UserHelper.getInstance(activity);
        if (!user.isLogin()) {
            return false;
        }
        final Intent intent = new Intent(activity, IntegralActivity.class);
        intent.putExtra("url", ApiConfig.WITHDRAW_URL + "?accid=" + user.getAccid() + "&sign="
                + SignUtils.getSign(activity) + "&type=" + type);
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, requestCode));
        return false;
    }
}
