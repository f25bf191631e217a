/*
 * Caches and refreshes a channel list that is stored as a serialized object in the app's files
 * directory, in the "channeldata" folder under the name "server_vertical_channel".
 * loadLocalChannels reads that object into a caller's list on the calling thread. refreshChannels
 * posts a device and account key to the server, writes the returned list to the same file on an IO
 * thread, and only after that hands the list to the callback on the main thread. That file is the
 * only state the two methods share.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppConfig;
import com.cyralin.eastfirst.config.ServerConstants;
import com.cyralin.eastfirst.business.channel.newschannel.callback.ChannelRefreshCallback;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

public class ChannelRefresher {

    /**
     * Replaces target's contents only when a cached object exists; a null target or a missing
     * files directory leaves everything as it is. Because clear() runs before the cast, a cached
     * object that is not a List leaves target empty, and the ClassCastException is printed rather
     * than thrown.
     */
    public void loadLocalChannels(List<TitleInfo> target) {
        try {
            File cacheDir = AppUtils.getContext().getFilesDir();
            if (cacheDir == null) {
                return;
            }
            Object cached = FileCacheUtil.readObject(
                    cacheDir.getAbsolutePath() + "/channeldata", "server_vertical_channel");
            if (cached != null && target != null) {
                target.clear();
                target.addAll((List<TitleInfo>) cached);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshChannels(final ChannelRefreshCallback callback) {
        // Stays empty when the user is logged out, so the key then has an empty account field
        // between two tabs.
        String accId = "";
        if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
            accId = UserHelper.getInstance(AppUtils.getContext()).getAccId();
        }
        // Ten positional fields joined by tab characters; changing their order or count changes
        // the payload the server receives.
        String key = ServerConstants.PRODUCT_TYPE + "\t" + ServerConstants.PRODUCT_NAME + "\t"
                + DeviceInfo.getImei() + "\t" + DeviceInfo.getQid() + "\t"
                + AppConfig.APP_TYPE_ID + "\t" + DeviceInfo.getVersionName() + "\t"
                + DeviceInfo.getOsName() + "\t" + accId + "\t"
                + AppConfig.APP_CHANNEL + "\t" + DeviceInfo.getAndroidId();

        ChannelApi api = ApiClient.createService(ChannelApi.class);
        // The chain stays on IO threads through doOnNext, so the file write never runs on the main
        // thread; the later observeOn moves only the callback to the main thread, after the list
        // has been saved.
        api.postChannels(ApiConfig.REFRESH_CHANNELS_URL, key)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<List<TitleInfo>>() {
                    @Override
                    public void call(List<TitleInfo> channels) {
                        saveChannels(channels);
                    }

                    // Overwrites the same file that loadLocalChannels reads, so the next local
                    // load returns this response.
                    private void saveChannels(List<TitleInfo> channels) {
                        File cacheDir = AppUtils.getContext().getFilesDir();
                        if (cacheDir != null) {
                            FileCacheUtil.writeObject(channels,
                                    cacheDir.getAbsolutePath() + "/channeldata",
                                    "server_vertical_channel");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TitleInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure nothing is cached and the callback is never called.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(List<TitleInfo> channels) {
                        notifyCallback(channels);
                    }

                    private void notifyCallback(List<TitleInfo> channels) {
                        // The callback is optional; with null, the refresh still updates the
                        // cache.
                        if (callback != null) {
                            callback.onRefreshed(channels);
                        }
                    }
                });
    }
}
