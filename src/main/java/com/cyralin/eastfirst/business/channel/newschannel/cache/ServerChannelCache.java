/*
 * Keeps the server-controlled channel lists (to add, to delete, and the hot-topic ranking) in
 * files under filesDir/channeldata. It also keeps a per-user history of force-added channels in
 * the "channeldata" cache directory. fetchAndCacheServerControlChannels downloads the three lists,
 * overwrites their files on an io thread, then passes them to a ServerChannelListener on the main
 * thread. restoreServerControlChannels and getHotTopicChannels read the files back later, each
 * putting a synthetic "all" channel at the front of the hot-topic list. The history map uses the
 * key "accid-" plus the user id when logged in.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import android.text.TextUtils;

import com.gansutoutiao.news.R;
import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.common.utils.cache.ObjectCacheStore;
import com.cyralin.common.utils.file.CacheDirHelper;
import com.cyralin.eastfirst.business.channel.data.model.ForceAddChannelLocalHistory;
import com.cyralin.eastfirst.business.channel.data.model.GetServerControlChannelResponse;
import com.cyralin.eastfirst.business.channel.data.model.ServerAddChannelInfo;
import com.cyralin.eastfirst.business.channel.newschannel.callback.ServerChannelListener;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppConfig;
import com.cyralin.eastfirst.config.ServerConstants;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 操作服务端控制频道的缓存和读取
 */
public class ServerChannelCache {

    /**
     * 从本地缓存中恢复服务端控制的频道
     *
     * @param toAddChannels
     * @param toDeleteChannels
     * @param toTopHotTopicChannels
     */
    public void restoreServerControlChannels(List<ServerAddChannelInfo> toAddChannels,
                                             List<TitleInfo> toDeleteChannels, List<TitleInfo> toTopHotTopicChannels) {
        // Fills the caller's lists in place instead of returning new ones.
        try {
            //先将本地缓存中的控制频道列表读取出来
            File filesDir = AppUtils.getContext().getFilesDir();
            List<ServerAddChannelInfo> addCacheList = null;
            List<TitleInfo> deleteCacheList = null;
            List<TitleInfo> hotTopicCacheList = null;

            // Without a files directory all three reads are skipped, and the caller's lists keep
            // their contents.
            if (filesDir != null) {
                String filepath = filesDir.getAbsolutePath() + "/" + "channeldata";
                addCacheList = (List<ServerAddChannelInfo>)
                        FileCacheUtil.read(filepath, "save_server_control_add_channel_name");
                deleteCacheList = (List<TitleInfo>)
                        FileCacheUtil.read(filepath, "save_server_control_delete_channel_name");
                hotTopicCacheList = (List<TitleInfo>)
                        FileCacheUtil.read(filepath, "save_server_control_hot_tpoic_channel_name");
            }
            // A caller's list is replaced only when its file was read and the caller passed a
            // list. Otherwise its contents are left untouched.
            if(addCacheList != null && toAddChannels != null){
                toAddChannels.clear();
                toAddChannels.addAll(addCacheList);
            }
            if(deleteCacheList != null && toDeleteChannels != null){
                toDeleteChannels.clear();
                toDeleteChannels.addAll(deleteCacheList);
            }
            if(hotTopicCacheList != null && toTopHotTopicChannels != null){
                toTopHotTopicChannels.clear();
                // For example, a cached ranking [A, B] becomes [all, A, B]. Without a cached
                // ranking no "all" entry is added.
                toTopHotTopicChannels.addAll(hotTopicCacheList);
                //在顶部热门混排总频道前面添加"全部"频道，便于热门混排刷新
                TitleInfo titleInfo = new TitleInfo();
                titleInfo.setName(AppUtils.getString(R.string.channel_name_quanbu));
                titleInfo.setType("all");
                toTopHotTopicChannels.add(0, titleInfo);
            }
        } catch (Exception e) {
            // A failure here, such as a failed cast, can leave the earlier lists already replaced
            // and the later ones unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 从服务器取回控制的频道,并将他们保存在本地
     */
    public void fetchAndCacheServerControlChannels(final ServerChannelListener listener) {
        // A logged-out user sends an empty user id.
        String userId = "";
        if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
            userId = UserHelper.getInstance(AppUtils.getContext()).getUserId();
        }
        ChannelApi service = ApiClient.create(ChannelApi.class);
        // Besides device and app info, the request carries the app key and secret constants, the
        // screen size, and the city and district codes.
        service.getControlChannels(ApiConfig.SERVER_CHANNEL_URL, ServerConstants.APP_KEY,
                ServerConstants.APP_SECRET, DeviceInfo.getDeviceId(), DeviceInfo.getAppVersion(), AppConfig.CHANNEL_ID, userId, DeviceInfo.getOsVersion(),
                DeviceInfo.getDeviceModel(), DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight(), DeviceInfo.getCityCode(), DeviceInfo.getDistrictCode())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<GetServerControlChannelResponse>() {
                    @Override
                    public void call(GetServerControlChannelResponse serverControlChannelResponse) {
                        // Runs on the io thread, so the file writes finish before the response
                        // reaches the main thread.
                        handleResponse(serverControlChannelResponse);
                    }

                    /**
                     * 处理服务端控制的频道
                     * 每次获取成功都覆盖本地缓存
                     *
                     * @param channelResponse
                     */
                    private void handleResponse(GetServerControlChannelResponse channelResponse) {
                        if (channelResponse == null) {
                            return;
                        }
                        //保存在本地
                        File filesDir = AppUtils.getContext().getFilesDir();
                        if (null != filesDir) {
                            String filepath = filesDir.getAbsolutePath() + "/" + "channeldata";
                            // col_up, col_down and col_rank go to the add, delete and hot-topic
                            // files that restoreServerControlChannels reads.
                            FileCacheUtil.write(channelResponse.getCol_up(), filepath, "save_server_control_add_channel_name");
                            FileCacheUtil.write(channelResponse.getCol_down(), filepath, "save_server_control_delete_channel_name");
                            FileCacheUtil.write(channelResponse.getCol_rank(), filepath, "save_server_control_hot_tpoic_channel_name");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者订阅运行在主线程
                .subscribe(new Subscriber<GetServerControlChannelResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are dropped: the listener is not called and the files keep their
                    // earlier contents.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(GetServerControlChannelResponse channelResponse) {
                        handleResponse(channelResponse);
                    }

                    private void handleResponse(GetServerControlChannelResponse channelResponse) {
                        // Passes the raw response lists rather than the files, and without the
                        // "all" entry that the read paths add.
                        if (listener != null && channelResponse != null) {
                            listener.onChannelsLoaded(
                                    channelResponse.getCol_up(),
                                    channelResponse.getCol_down(),
                                    channelResponse.getCol_rank());
                        }
                    }
                });
    }

    /**
     * 读取筛选热门话题频道数据,并将总频道频道数据赋值到实体中以便使用
     *
     * @param newsChannelDB
     * @return
     */
    public List<TitleInfo> getHotTopicChannels(List<TitleInfo> newsChannelDB) {
        List<TitleInfo> toTopHotTopicChannels = null;
        // A null source list gives null rather than an empty list.
        if(newsChannelDB == null){
            return null;
        }
        try {
            File filesDir = AppUtils.getContext().getFilesDir();
            if (null != filesDir) {
                String filepath = filesDir.getAbsolutePath() + "/" + "channeldata";
                try {
                    // A failed read is only printed, which leaves the list null so the fallback
                    // below is used.
                    toTopHotTopicChannels = (List<TitleInfo>)ObjectCacheStore.read(filepath, "save_server_control_hot_tpoic_channel_name");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            //缓存为空时，加载默认推荐显示频道（isup = 1）
            if(null == toTopHotTopicChannels || toTopHotTopicChannels.size() == 0){
                toTopHotTopicChannels = new ArrayList<TitleInfo>();
                for (TitleInfo info : newsChannelDB) {
                    if(info.getIsup() == 1){
                        //剔除名称包含在应用名中的频道
                        if(!AppUtils.getString(R.string.app_name).contains(info.getName())){
                            toTopHotTopicChannels.add(info);
                        }
                    }
                }
            }
            //在顶部热门混排总频道前面添加"全部"频道，便于热门混排刷新
            TitleInfo titleInfo = new TitleInfo();
            titleInfo.setName(AppUtils.getString(R.string.channel_name_quanbu));
            titleInfo.setType("all");
            // Added on both the cached path and the fallback path.
            toTopHotTopicChannels.add(0, titleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toTopHotTopicChannels;
    }

    /**
     * 获取历史新增数据
     *
     * @return
     */
    public List<TitleInfo> getLocalHistoryChannels() {
        // Never returns null. A missing map, a missing entry for the user or any failure gives an
        // empty list.
        List<TitleInfo> channelListInHistory = new ArrayList<TitleInfo>();
        String key = "accid-";
        try {
            HashMap<String, List<ForceAddChannelLocalHistory>> localHistoryMap;
            localHistoryMap = (HashMap<String, List<ForceAddChannelLocalHistory>>) ObjectCacheStore.read(
                    CacheDirHelper.getCacheDir(AppUtils.getContext(), "channeldata"), "save_force_add_channel_history");
            if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
                key += UserHelper.getInstance(AppUtils.getContext()).getUserId();
            }
            if (localHistoryMap != null) {
                // Only the current key's entries are read; history stored under other keys is
                // ignored.
                List<ForceAddChannelLocalHistory> localHistoryList = localHistoryMap.get(key);
                if (localHistoryList != null) {
                    for (ForceAddChannelLocalHistory localChannel : localHistoryList) {
                        // Keeps the stored order and unwraps each history entry to its TitleInfo.
                        channelListInHistory.add(localChannel.getTitleInfo());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelListInHistory;
    }

    /**
     * 保存历史新增数据
     */
    public void saveLocalHistoryChannels(final List<TitleInfo> forceAddChannel) {
        // Null or empty input returns at once without starting the background task.
        if (forceAddChannel == null || forceAddChannel.size() == 0) {
            return;
        }
        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Uses the same key scheme as getLocalHistoryChannels, so saved entries
                        // are read back under the same login state.
                        String key = "accid-";
                        try {
                            HashMap<String, List<ForceAddChannelLocalHistory>> localHistoryChannelsMap;
                            localHistoryChannelsMap = (HashMap<String, List<ForceAddChannelLocalHistory>>) ObjectCacheStore.read(
                                    CacheDirHelper.getCacheDir(AppUtils.getContext(), "channeldata"), "save_force_add_channel_history");
                            if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
                                key += UserHelper.getInstance(AppUtils.getContext()).getUserId();
                            }
                            if (localHistoryChannelsMap != null) {
                                List<ForceAddChannelLocalHistory> localChannelsList = localHistoryChannelsMap.get(key);
                                if (localChannelsList == null) {
                                    localChannelsList = new ArrayList<ForceAddChannelLocalHistory>();
                                }
                                // Merges into the stored list. A channel is skipped when an entry
                                // with the same non-empty type already exists, including one added
                                // earlier in this loop. For example, with stored [x] and input [x,
                                // y, y], only the first y is added.
                                for (TitleInfo titleDB : forceAddChannel) {
                                    boolean canAdd = true;
                                    for (ForceAddChannelLocalHistory localChannel : localChannelsList) {
                                        TitleInfo titleLocal = localChannel.getTitleInfo();
                                        String typeLocal = titleLocal.getType();
                                        // Stored entries with an empty type never block an
                                        // addition.
                                        if (!TextUtils.isEmpty(typeLocal) && typeLocal.equals(titleDB.getType())) {
                                            canAdd = false;
                                            break;
                                        }
                                    }
                                    if (canAdd) {
                                        ForceAddChannelLocalHistory history = new ForceAddChannelLocalHistory();
                                        history.setTitleInfo(titleDB);
                                        localChannelsList.add(history);
                                    }
                                }
                                localHistoryChannelsMap.put(key, localChannelsList);
                            } else {
                                List<ForceAddChannelLocalHistory> localChannelsList = new ArrayList<ForceAddChannelLocalHistory>();
                                for (TitleInfo titleDB : forceAddChannel) {
                                    ForceAddChannelLocalHistory history = new ForceAddChannelLocalHistory();
                                    history.setTitleInfo(titleDB);
                                    localChannelsList.add(history);
                                }
                                List<ForceAddChannelLocalHistory> channelsList =  new ArrayList<ForceAddChannelLocalHistory>();
                                channelsList.addAll(localChannelsList);
                                localHistoryChannelsMap = new HashMap<String, List<ForceAddChannelLocalHistory>>();
                                localHistoryChannelsMap.put(key, channelsList);
                            }
                            // Writes the whole map, with every user's history, back in one step.
                            ObjectCacheStore.write(localHistoryChannelsMap,
                                    CacheDirHelper.getCacheDir(AppUtils.getContext(), "channeldata"), "save_force_add_channel_history");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached even after an exception, because failures are caught above. The
                        // subscriber ignores every signal, so the caller gets no result.
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                //观察者订阅运行在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }
}
