package com.cyralin.eastfirst.common.domain.interactor.helper.jpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.NewsNavigator;

import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/**
 * The push service, and the news it pushes: kept for the 推送新闻 page, and the one a push
 * dialog's 查看 stores (ApiConfig.PUSH_URL_KEY) opened by the screen in front.
 */
public class JPushHelper {
    private static final JPushHelper instance = new JPushHelper();
    private static final String PUSH_NEWS_KEY = "push_news_urls";

    private final SharedPreferences.OnSharedPreferenceChangeListener pushUrlListener = (prefs, key) -> {
        String url = prefs.getString(ApiConfig.PUSH_URL_KEY, "");
        if (ApiConfig.PUSH_URL_KEY.equals(key) && !url.isEmpty() && AppState.currentActivity != null) {
            prefs.edit().remove(key).apply();
            // a pushed news is an article of the app's server, read in the app
            NewsNavigator.openNews(AppState.currentActivity, new TopNewsInfo("", 0, null, null, 0, "", "", "", "", "", url,
                    0, 0, 0, 0, "", "", 1), "0", "", "push");
        }
    };

    public static JPushHelper getInstance(Context context) {
        return instance;
    }

    public boolean isPushServiceAlive() {
        return !JPushInterface.isPushStopped(AppUtils.getAppContext());
    }

    /** Clears the alias and tags, so nothing is sent to this device by them. */
    public void setCloseTagAndAlias() {
        JPushInterface.setAliasAndTags(AppUtils.getAppContext(), "", new HashSet<String>());
    }

    public void stopJPush() {
        JPushInterface.stopPush(AppUtils.getAppContext());
    }

    public void startJpushSimply() {
        JPushInterface.init(AppUtils.getAppContext());
        JPushInterface.resumePush(AppUtils.getAppContext());
    }

    public void watchPushUrl(Context context) {
        PrefsUtil.registerListener(context, pushUrlListener);
    }

    /** The addresses of the news pushed, newest first, as "|url|url|". */
    public String getPushNews() {
        return PrefsUtil.getString(AppUtils.getAppContext(), PUSH_NEWS_KEY, "");
    }

    public void keepPushNews(NewsPushInfo pushInfo) {
        String url = "|" + pushInfo.getUrl() + "|";
        String kept = getPushNews().replace(url, "|");
        PrefsUtil.putString(AppUtils.getAppContext(), PUSH_NEWS_KEY, url + (kept.length() > 1 ? kept.substring(1) : ""));
    }
}
