package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;
import android.widget.ImageView;

import com.cyralin.common.utils.StringUtils;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.utils.AppUtils;
import com.gansutoutiao.news.R;
import com.google.gson.Gson;

/**
 * The login state and the current account, kept in the preferences.
 */
public class UserHelper {
    private static final UserHelper instance = new UserHelper();

    public static UserHelper getInstance(Context context) {
        return instance;
    }

    /** Null when logged out. */
    public LoginInfo getLoginInfo(Context context) {
        String json = PrefsUtil.get(context, "login_info", (String) null);
        return json == null ? null : new Gson().fromJson(json, LoginInfo.class);
    }

    public LoginInfo getUserInfo(Context context) {
        return getLoginInfo(context);
    }

    /** Logs the account in, or out with null; once logged in, the mine page offers the quick logins ("is_firth_login"). */
    public void setLoginInfo(LoginInfo loginInfo) {
        PrefsUtil.put(AppUtils.getAppContext(), "login_info", loginInfo == null ? null : new Gson().toJson(loginInfo));
        if (loginInfo != null) {
            PrefsUtil.putBoolean(AppUtils.getAppContext(), "is_firth_login", true);
        }
    }

    /** The account's picture: the app keeps none of its own, so the default one. */
    public void loadAvatar(ImageView view, LoginInfo loginInfo) {
        view.setImageResource(R.drawable.image_usr_default);
    }

    public boolean isLogin() {
        return getLoginInfo(AppUtils.getAppContext()) != null;
    }

    /** The account id; the server knows the account by it alone. */
    public String getAccid() {
        LoginInfo loginInfo = getLoginInfo(AppUtils.getAppContext());
        return loginInfo == null ? "" : loginInfo.getAccid();
    }

    public String getUserId() {
        return getAccid();
    }

    /** The code a friend enters to be the account's invited friend. */
    public String getInviteCode() {
        return StringUtils.toInviteCode(getAccid());
    }
}
