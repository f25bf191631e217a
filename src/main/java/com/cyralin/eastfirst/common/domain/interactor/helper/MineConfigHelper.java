/*
 * Fetches the mine page's configuration for the current account id on the io scheduler, writes
 * every entry inside map on that thread, and only then switches to the main thread to run the
 * runnable. Any failure ends in the empty error handler, whether it is the request or a missing
 * key such as "found" or one of the activity's five fields. In that case the runnable does not
 * run, lastActiveTime stays as it was, and entries written before the failing one stay written.
 */
package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerBottom;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerTop;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The mine page's entries the server configures: the two banners (kept as "my_spe_banner_1" and
 * "_2"), the app-recommend and discover pages ("app_recommend", "found") and the activity
 * ("my_activity_one_*"). Once they are kept, AppState.lastActiveTime moves on and the runnable
 * runs on the main thread.
 */
public class MineConfigHelper {
    /**
     * Each key is read from the "activity" object and stored under "my_activity_one_" plus the
     * key, so "url" becomes "my_activity_one_url". All five must be present.
     */
    private static final String[] ACTIVITY_KEYS = {"url", "name", "des", "gowhere", "needlogin"};

    public static void load(final Runnable onLoaded) {
        // When logged out, UserHelper gives an empty account id and that is what is sent.
        ApiClient.create(ChannelApi.class)
                .getMineConfig(ApiConfig.MINE_CONFIG_URL, UserHelper.getInstance(AppUtils.getContext()).getAccid())
                .subscribeOn(Schedulers.io())
                .map(config -> {
                    Gson gson = new Gson();
                    CacheUtils.writeObject(AppUtils.getContext(), "my_spe_banner_1", gson.fromJson(config.get("my_spe_banner_1"), MySpeBannerTop.class));
                    CacheUtils.writeObject(AppUtils.getContext(), "my_spe_banner_2", gson.fromJson(config.get("my_spe_banner_2"), MySpeBannerBottom.class));
                    PrefsUtil.putString(AppUtils.getContext(), "app_recommend", config.get("app_recommend").getAsString());
                    PrefsUtil.putString(AppUtils.getContext(), "found", config.get("found").getAsString());
                    JsonObject activity = config.getAsJsonObject("activity");
                    for (String key : ACTIVITY_KEYS) {
                        PrefsUtil.putString(AppUtils.getContext(), "my_activity_one_" + key, activity.get(key).getAsString());
                    }
                    // Set only after every entry has been stored, so it marks a complete save.
                    AppState.lastActiveTime = System.currentTimeMillis();
                    return config;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> onLoaded.run(), error -> { });
    }
}
