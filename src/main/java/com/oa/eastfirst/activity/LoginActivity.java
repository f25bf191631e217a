package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.request.AccountRequest;

/**
 * Logs in with an account the server knows, and returns.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText account = (EditText) findViewById(R.id.et_login_account);
        findViewById(R.id.tv_login).setOnClickListener(v -> AccountRequest.send(
                ApiClient.create(ChannelApi.class).login(ApiConfig.LOGIN_URL, account.getText().toString().trim()),
                new AccountRequest(this, null) {
                    @Override
                    public boolean OnSucess(Object result) {
                        UserHelper.getInstance(context).setLoginInfo((LoginInfo) result);
                        setResult(RESULT_OK);
                        finish();
                        return super.OnSucess(result);
                    }

                    @Override
                    public boolean onError(int code) {
                        Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT).show();
                        return super.onError(code);
                    }
                }));
    }
}
