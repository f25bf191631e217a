/*
 * Lets the user type an inviter's code and sends it, with the account id, to the server. The JSON
 * reply decides the outcome: a nonzero stat shows the server's msg, and stat 0 shows the granted
 * money. A network error shows a connection toast and keeps the screen open for another try.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Entering the code of the friend who invited the user, for the red bag of "geter_money"; once
 * the server takes it, code 178 tells the app and the screen closes.
 */
public class InputInviteFriendCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_code);
        TitleBar titleBar = (TitleBar) findViewById(R.id.invite_code_title);
        titleBar.setTitelText(getString(R.string.invite_code_title));
        titleBar.setLeftBtnOnClickListener(this::finish);
        // Without this extra, the description falls back to a text that names no amount.
        String money = getIntent().getStringExtra("geter_money");
        ((TextView) findViewById(R.id.tv_invite_code_des)).setText(money == null
                ? getString(R.string.invite_code_des_any) : getString(R.string.invite_code_des, money));
        // The field is read and trimmed at tap time, so an empty field is sent as an empty string.
        findViewById(R.id.btn_invite_code).setOnClickListener(v -> submit(((EditText) findViewById(R.id.et_invite_code)).getText().toString().trim()));
    }

    private void submit(String code) {
        // The request runs on the io scheduler and the answer arrives on the main thread, where
        // the toasts and finish are called.
        ApiClient.create(ChannelApi.class).fillInviteCode(ApiConfig.INVITE_CODE_URL, UserHelper.getInstance(this).getAccid(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Any nonzero stat counts as a refusal, and the screen stays open so the user
                    // can change the code.
                    if (answer.get("stat").getAsInt() != 0) {
                        AppUtils.showToast(answer.get("msg").getAsString());
                        return;
                    }
                    AppUtils.showToast(getString(R.string.invite_code_done, answer.get("money").getAsString()));
                    NotifyCenter.getInstance().sendNotify(178);
                    finish();
                }, error -> AppUtils.showToast(getString(R.string.net_connect_failed)));
    }
}
