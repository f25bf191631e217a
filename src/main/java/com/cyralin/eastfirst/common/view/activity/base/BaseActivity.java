package com.cyralin.eastfirst.common.view.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.event.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The app's screens: the app's font, and the app-wide notifications while the screen lives.
 */
public class BaseActivity extends AppCompatActivity implements Observer {
    /** This screen. */
    protected Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        NotifyCenter.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof NotifyMsgEntity) {
            onNotifyMessage((NotifyMsgEntity) data);
        }
    }

    protected void onNotifyMessage(NotifyMsgEntity message) {
    }

    /** A pushed news while this screen is in front; screens that offer it show it. */
    public void showPushDialog(NewsPushInfo pushInfo) {
    }
}
