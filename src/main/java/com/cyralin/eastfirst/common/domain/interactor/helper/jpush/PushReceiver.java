package com.cyralin.eastfirst.common.domain.interactor.helper.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's receiver of the push service's messages: a pushed news (the message's title, its text
 * the news' address), kept for the 推送新闻 page and handed to the screen in front.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NewsPushInfo pushInfo = new NewsPushInfo(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        JPushHelper.getInstance(context).keepPushNews(pushInfo);
        if (AppState.foreground && AppState.currentActivity instanceof BaseActivity) {
            ((BaseActivity) AppState.currentActivity).showPushDialog(pushInfo);
        }
    }
}
