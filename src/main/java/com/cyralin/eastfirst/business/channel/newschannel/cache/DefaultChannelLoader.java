/*
 * Loads the default channel list and hands it to a DefaultChannelListener on the main thread. The
 * list comes either from a local sync step or from one of two server endpoints. Each method
 * creates two fresh lists and fills them on an io thread through ChannelSyncManager. The same two
 * list objects are passed to onChannelsLoaded when the stream completes or fails. With
 * cacheChannel false, the server methods instead write the raw list to the "serverchannel" file
 * under filesDir/channeldata and never call the listener. Both server methods also run the
 * one-time report in sendFirstChannelLog.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.eastfirst.business.channel.data.model.SpecialAreaDefaultColumnRespondInfo;
import com.cyralin.eastfirst.business.channel.newschannel.callback.DefaultChannelListener;
import com.cyralin.eastfirst.business.channel.newschannel.sync.ChannelSyncManager;
import com.cyralin.eastfirst.business.eastlive.view.widge.LivePrefsHelper;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.ChannelStatsHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载默认频道的类
 */
public class DefaultChannelLoader {


    /**
     * 启动同步更新默认频道的逻辑，并对更新和删除的频道进行回调
     *
     * @param listener
     */
    public void syncChannels(final DefaultChannelListener listener) {
        // syncChannelList fills these on the io thread, and the listener reads them on the main
        // thread only after onCompleted or onError. The listener therefore sees them only after
        // the background work has ended.
        final List<TitleInfo> updatableChannels = new ArrayList<TitleInfo>();
        final List<TitleInfo> serverChannels = new ArrayList<TitleInfo>();
        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // If this throws, the error goes to onError. That path still calls the
                        // listener with whatever the lists hold by then.
                        ChannelSyncManager.syncChannelList(updatableChannels, serverChannels);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                //观察者订阅运行在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Success and failure both end in this same callback. A null listener
                        // simply drops the result.
                        if (listener != null) {
                            listener.onChannelsLoaded(updatableChannels, serverChannels);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onChannelsLoaded(updatableChannels, serverChannels);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /**
     * 加载联网请求到的频道
     *
     * @param listener
     */
    public void requestServerChannels(final DefaultChannelListener listener, final boolean cacheChannel) {
        final List<TitleInfo> updatableChannels = new ArrayList<TitleInfo>();
        final List<TitleInfo> serverChannels = new ArrayList<TitleInfo>();

        // A logged-out user sends an empty user id.
        UserHelper userHelper = UserHelper.getInstance(AppUtils.getContext());
        String userId = "";
        if (userHelper.isLogin()) {
            userId = userHelper.getUserId();
        }

        ChannelApi service = ApiClient.create(ChannelApi.class);
        // The request parameters come from device info and app config. observeOn(io) placed before
        // doOnNext keeps response handling, file writing and the report off the main thread.
        service.getChannelList(
                ApiConfig.CHANNEL_LIST_URL,
                DeviceInfo.getDeviceId(),
                DeviceInfo.getAppVersion(),
                AppConfig.CHANNEL_ID,
                AppConfig.PRODUCT_TYPE,
                DeviceInfo.getOsVersion(),
                DeviceInfo.getDeviceModel(),
                DeviceInfo.getNetworkType(),
                userId,
                ""
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<List<TitleInfo>>() {
                    @Override
                    public void call(List<TitleInfo> titleInfos) {
                        // Runs on the io thread once for each emitted list, before the item moves
                        // to the main thread.
                        handleResponse(titleInfos);
                    }

                    /**
                     * 处理服务端获取到的频道列表数据
                     * 可以选择对更新和删除的频道进行分拣操作
                     * 也可以选择将频道直接写入本地
                     *
                     * @param titleInfos
                     */
                    private void handleResponse(List<TitleInfo> titleInfos) {
                        // With cacheChannel true the response is sorted into server and updatable
                        // lists. With false the raw list is written to the "serverchannel" file
                        // and the two lists stay empty.
                        if (cacheChannel) {
                            ChannelSyncManager.splitUpdatableChannels(titleInfos, serverChannels, updatableChannels);
                        } else {
                            File filesDir = AppUtils.getContext().getFilesDir();
                            if (null != filesDir) {
                                FileCacheUtil.write(titleInfos, filesDir.getAbsolutePath() + "/" + "channeldata", "serverchannel");
                            }
                        }
                        // Called in both modes, so the first-launch report does not depend on
                        // cacheChannel.
                        sendFirstChannelLog(titleInfos);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者订阅运行在主线程
                .subscribe(new Subscriber<List<TitleInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Only cache mode calls back; in file mode the caller gets no callback on
                        // either success or error.
                        if (listener != null && cacheChannel) {
                            listener.onChannelsLoaded(updatableChannels, serverChannels);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the lists may be empty or only partly filled, and they are
                        // still delivered.
                        if (listener != null && cacheChannel) {
                            listener.onChannelsLoaded(updatableChannels, serverChannels);
                        }
                    }

                    @Override
                    public void onNext(List<TitleInfo> titleInfos) {
                        handleResponse(titleInfos);
                    }

                    private void handleResponse(List<TitleInfo> titleInfos) {
                    }
                });
    }

    /**
     * 加载联网请求到的频道
     *
     * @param listener
     */
    public void requestDefaultColumns(final DefaultChannelListener listener, final boolean cacheChannel) {
        final List<TitleInfo> updatableChannels = new ArrayList<TitleInfo>();
        final List<TitleInfo> serverChannels = new ArrayList<TitleInfo>();

        UserHelper userHelper = UserHelper.getInstance(AppUtils.getContext());
        String userId = "";
        if (userHelper.isLogin()) {
            userId = userHelper.getUserId();
        }

        ChannelApi service = ApiClient.create(ChannelApi.class);
        // Uses the same parameters as requestServerChannels but calls the default-columns
        // endpoint, whose response wraps the channel list.
        service.getDefaultColumns(
                ApiConfig.DEFAULT_COLUMNS_URL,
                DeviceInfo.getDeviceId(),
                DeviceInfo.getAppVersion(),
                AppConfig.CHANNEL_ID,
                AppConfig.PRODUCT_TYPE,
                DeviceInfo.getOsVersion(),
                DeviceInfo.getDeviceModel(),
                DeviceInfo.getNetworkType(),
                userId,
                ""
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<SpecialAreaDefaultColumnRespondInfo>() {
                    @Override
                    public void call(SpecialAreaDefaultColumnRespondInfo columnResponse) {
                        handleResponse(columnResponse);
                    }

                    /**
                     * 处理服务端获取到的频道列表数据
                     * 可以选择对更新和删除的频道进行分拣操作
                     * 也可以选择将频道直接写入本地
                     *
                     * @param columnResponse
                     */
                    private void handleResponse(SpecialAreaDefaultColumnRespondInfo columnResponse) {
                        // A null response skips splitting, writing and the report. In cache mode
                        // the listener still receives two empty lists on completion.
                        if (columnResponse == null) {
                            return;
                        }
                        // Only the default_list part of the response is used.
                        List<TitleInfo> titleInfos = columnResponse.getDefault_list();
                        if (cacheChannel) {
                            ChannelSyncManager.splitUpdatableChannels(titleInfos, serverChannels, updatableChannels);
                        } else {
                            File filesDir = AppUtils.getContext().getFilesDir();
                            if (null != filesDir) {
                                FileCacheUtil.write(titleInfos, filesDir.getAbsolutePath() + "/" + "channeldata", "serverchannel");
                            }
                        }
                        sendFirstChannelLog(titleInfos);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者订阅运行在主线程
                .subscribe(new Subscriber<SpecialAreaDefaultColumnRespondInfo>() {
                    @Override
                    public void onCompleted() {
                        // As above, only cache mode calls back.
                        if (listener != null && cacheChannel) {
                            listener.onChannelsLoaded(updatableChannels, serverChannels);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null && cacheChannel) {
                            listener.onChannelsLoaded(updatableChannels, serverChannels);
                        }
                    }

                    @Override
                    public void onNext(SpecialAreaDefaultColumnRespondInfo columnResponse) {
                        handleResponse(columnResponse);
                    }

                    private void handleResponse(SpecialAreaDefaultColumnRespondInfo columnResponse) {
                    }
                });
    }

    /**
     * 首次启动时上报默认推荐频道
     */
    private void sendFirstChannelLog(List<TitleInfo> serverChannels){
        // A null list returns before the flag is read, so the report stays pending for a later
        // call.
        if(serverChannels == null){
            return;
        } else {
            // The flag defaults to true and is set to false before the report is built. At most
            // one report goes out for as long as the preference is kept.
            boolean sendFirstChannelLog = LivePrefsHelper.getBoolean(AppUtils.getContext(), "send_first_channel_log", true);
            if(sendFirstChannelLog){
                LivePrefsHelper.putValue(AppUtils.getContext(), "send_first_channel_log", false);
            } else {
                return;
            }
        }
        // These are three parallel lists: index i in each one describes the same reported channel.
        ArrayList<String> updateChannelList = new ArrayList<String>();
        ArrayList<Integer> updateTypeList = new ArrayList<Integer>();
        ArrayList<String> extraList = new ArrayList<String>();
        for (int i = 0; i < serverChannels.size(); i++) {
            String name = serverChannels.get(i).getName();
            String type = serverChannels.get(i).getType();
            // A channel is reported only if isup is 1 and its type is not "toutiao" or
            // "weikandian". Each reported channel gets update type 1 and an empty extra. For
            // example, [A isup 1 type x, B isup 1 type "toutiao", C isup 0] reports only A.
            if (serverChannels.get(i).getIsup() == 1 && !"toutiao".equals(type) && !"weikandian".equals(type)) {
                updateChannelList.add(name);
                updateTypeList.add(1);
                extraList.add("");
            }
        }
        // An empty or fully filtered list still sends a log, with all three lists empty.
        ChannelStatsHelper.sendChannelLog(ApiConfig.CHANNEL_STATS_EVENT,
                0, updateChannelList, updateTypeList, extraList);
    }
}
