/*
 * Builds the feedback screen from its layout, and on the button's tap reads the trimmed text and
 * passes it to send. send refuses empty text with a toast. Otherwise it posts the account id and
 * the text to the feedback address, working on an IO thread and answering on the main thread.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.gansutoutiao.news.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Feedback: the text goes to the server; an empty one is refused, and once the server has it the
 * user is thanked and the screen closes.
 */
public class OfflineFeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_feedback);
        TitleBar titleBar = (TitleBar) findViewById(R.id.feedback_title);
        titleBar.setTitelText(getString(R.string.mine_feedback));
        titleBar.setLeftBtnOnClickListener(this::finish);
        // Trimming first means text of only spaces counts as empty and is refused.
        findViewById(R.id.btn_feedback).setOnClickListener(v -> send(((EditText) findViewById(R.id.et_feedback)).getText().toString().trim()));
    }

    private void send(String content) {
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(getString(R.string.feedback_empty));
            return;
        }
        // On a failure only the network toast shows, so the screen and the typed text stay for
        // another try.
        ApiClient.create(ChannelApi.class).sendFeedback(ApiConfig.FEEDBACK_URL, UserHelper.getInstance(this).getAccid(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Any answer the server sends counts as success, since its content is not
                    // read; only then does finish close the screen.
                    AppUtils.showToast(getString(R.string.feedback_thanks));
                    finish();
                }, error -> AppUtils.showToast(getString(R.string.net_connect_failed)));
    }
}
