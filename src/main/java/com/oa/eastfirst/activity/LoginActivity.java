/*
 * Logs in by phone. The button reads both text fields and sends them to the phone-login endpoint
 * on an IO thread, and the answer is handled on the main thread. An answer with no account id
 * counts as a failure and leaves the screen open. A network error only shows a toast.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.util.ThemeUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Phone login: the account the server knows by that phone and password is logged in, code 0 tells
 * the app, and the screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, untrimmed, and sent even when empty; any check
                // on them is left to the server.
                login(((EditText) findViewById(R.id.et_phone)).getText().toString(),
                        ((EditText) findViewById(R.id.et_password)).getText().toString());
            }
        });
    }

    private void login(String phone, String password) {
        ApiClient.create(ChannelApi.class).phoneLogin(ApiConfig.PHONE_LOGIN_URL, phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginInfo>() {
                    @Override
                    public void call(LoginInfo loginInfo) {
                        // A null accid is the only failure test; no other field of LoginInfo is
                        // checked.
                        if (loginInfo.getAccid() == null) {
                            ThemeUtils.showToast(getString(R.string.login_failed));
                            return;
                        }
                        UserHelper.getInstance(LoginActivity.this).setLoginInfo(loginInfo);
                        // Code 0 is the code MainActivity's onNotifyMessage handles by updating
                        // the user page.
                        NotifyCenter.getInstance().sendNotify(0);
                        // The result is set before finish, so callers that used
                        // startActivityForResult, such as the task centre with request 4, receive
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThemeUtils.showToast(getString(R.string.net_connect_failed));
                    }
                });
    }
}
