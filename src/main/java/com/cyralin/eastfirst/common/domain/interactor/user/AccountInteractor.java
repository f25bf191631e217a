/*
 * Renews the session token. The stored login info is read on the caller's thread and the renewal
 * is posted from a new thread. The outcome comes back on the main thread, where a new token is
 * written into that same login info and saved through UserHelper.
 */
package com.cyralin.eastfirst.common.domain.interactor.user;

import android.os.Handler;
import android.os.Looper;

import com.cyralin.common.base.SimpleCallback;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The account's session with the server.
 */
public class AccountInteractor {
    private static final AccountInteractor instance = new AccountInteractor();

    public static AccountInteractor getInstance() {
        return instance;
    }

    /**
     * Delegates to UserHelper, which returns the account id, or an empty string when logged out.
     */
    public String getUserId() {
        return UserHelper.getInstance(AppUtils.getAppContext()).getUserId();
    }

    /**
     * Asks the server for a new session token for the logged-in account and keeps it; the callback
     * runs on the main thread.
     */
    public void refresh(final SimpleCallback<String> callback) {
        // Read before the thread starts. When logged out this is null, so the request is skipped
        // and the callback goes straight to onError.
        final LoginInfo loginInfo = UserHelper.getInstance(AppUtils.getAppContext()).getLoginInfo(AppUtils.getAppContext());
        new Thread() {
            @Override
            public void run() {
                String token = null;
                if (loginInfo != null) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("accid", loginInfo.getAccid()));
                    // The stored token is sent as the request's sign.
                    params.add(new BasicNameValuePair("sign", loginInfo.getToken()));
                    HttpUtil.HttpResponse response = HttpUtil.post(ApiConfig.ACCOUNT_REFRESH_URL, params);
                    // An unreachable server gives a null response whose getBody throws. That, bad
                    // JSON and missing fields all land in the catch and leave the token null, as
                    // does a non-zero stat.
                    try {
                        JsonObject answer = JsonParser.parseString(response.getBody()).getAsJsonObject();
                        if (answer.get("stat").getAsInt() == 0) {
                            token = answer.get("token").getAsString();
                        }
                    } catch (RuntimeException e) {
                        token = null;
                    }
                }
                final String newToken = token;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (newToken == null) {
                        callback.onError(new IOException("the session could not be renewed"));
                    } else {
                        // Saving through setLoginInfo also sets "is_firth_login", as any login
                        // does.
                        loginInfo.setToken(newToken);
                        UserHelper.getInstance(AppUtils.getAppContext()).setLoginInfo(loginInfo);
                        callback.onCompleted();
                    }
                });
            }
        }.start();
    }
}
