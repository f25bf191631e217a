/*
 * Keeps one shared list of subscription categories and talks to the server through ChannelApi.
 * loadFirstLevelInfos fetches the catalog on an io thread, replaces the shared list on the main
 * thread and passes it to the caller. toggleSubscribe posts a subscribe or a cancel for one
 * account, marks the account busy while it waits, and writes the server's answer back into the
 * item. Both requests send the account id from UserHelper together with the device id.
 */
package com.cyralin.eastfirst.business.channel.data.manager;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.widget.EastMarkSubscribeView;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.gansutoutiao.news.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The subscribable accounts by category, with this user's subscriptions (the account when logged
 * in, else the device), and subscribing to them on the server.
 */
public class SubscribeManager {
    private static final SubscribeManager instance = new SubscribeManager();
    /**
     * The list is only changed in place, so any reference handed out by getFirstLevelInfos sees
     * each reload.
     */
    private final List<DongFangHaoSubscribeFirstLevelInfo> firstLevelInfos = new ArrayList<>();

    public static SubscribeManager getInstance() {
        return instance;
    }

    /** The categories as last loaded. */
    public List<DongFangHaoSubscribeFirstLevelInfo> getFirstLevelInfos() {
        return firstLevelInfos;
    }

    /** Loads the categories again from the server. */
    public Subscription loadFirstLevelInfos(final Action1<List<DongFangHaoSubscribeFirstLevelInfo>> onLoaded,
                                            Action1<Throwable> onError) {
        // The caller can unsubscribe through the returned Subscription; after that neither
        // callback runs.
        return ApiClient.create(ChannelApi.class)
                .getSubscribeCatalog(ApiConfig.SUBSCRIBE_CATALOG_URL, accid(), DeviceInfo.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DongFangHaoSubscribeFirstLevelInfo>>() {
                    @Override
                    public void call(List<DongFangHaoSubscribeFirstLevelInfo> infos) {
                        // Clear then addAll keeps the same list object. An empty answer empties
                        // it.
                        firstLevelInfos.clear();
                        firstLevelInfos.addAll(infos);
                        onLoaded.call(firstLevelInfos);
                    }
                }, onError);
    }

    /**
     * Cancels the subscription when isSubscribed, else subscribes; the button shows loading until
     * the server answers, then the adapter shows the account's new state.
     */
    public void toggleSubscribe(final DongFangHaoSubscribeSecondLevelInfo info, final Activity activity, boolean isSubscribed,
                                EastMarkSubscribeView button, final BaseAdapter adapter) {
        // The flag goes up before the request, so the row shows the account as busy until done
        // lowers it.
        info.setSubscribingOrCanceling(true);
        button.subscribeLoading();
        final Action1<JsonObject> done = new Action1<JsonObject>() {
            @Override
            public void call(JsonObject answer) {
                info.setSubscribingOrCanceling(false);
                // Success is stat 0, and then isdy and dycount come from the answer. For example,
                // stat 0, isdy 1 and dycount 12 mark the account as subscribed with 12
                // subscribers.
                if (answer != null && answer.get("stat").getAsInt() == 0) {
                    info.setIsdy(answer.get("isdy").getAsInt());
                    info.setDycount(answer.get("dycount").getAsInt());
                } else {
                    // Any other stat, or a failed request, keeps the old state and shows a toast.
                    Toast.makeText(activity, R.string.subscribe_failed, Toast.LENGTH_SHORT).show();
                }
                // This runs in both cases, so the row leaves its loading state.
                adapter.notifyDataSetChanged();
            }
        };
        ApiClient.create(ChannelApi.class)
                .subscribe(isSubscribed ? ApiConfig.SUBSCRIBE_CANCEL_URL : ApiConfig.SUBSCRIBE_URL,
                        accid(), DeviceInfo.getDeviceId(), info.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request takes the same path as a refused one: the busy flag is
                        // cleared and the toast is shown.
                        done.call(null);
                    }
                });
    }

    private static String accid() {
        // The id is read on each call, so a login or logout takes effect on the next request.
        return UserHelper.getInstance(AppUtils.getAppContext()).getAccid();
    }
}
