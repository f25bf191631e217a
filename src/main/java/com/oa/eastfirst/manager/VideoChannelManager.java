package com.oa.eastfirst.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.channel.newschannel.callback.DefaultChannelListener;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video tab's channels: the server's, and the user's choice of them, kept on the device by
 * type (all of them until the user chooses). A list that changes is announced with event 18.
 */
public class VideoChannelManager {
    private static final VideoChannelManager instance = new VideoChannelManager();
    private static final String KEY = "video_channels";
    private final List<TitleInfo> subscribed = new ArrayList<>();
    private final List<TitleInfo> all = new ArrayList<>();
    private boolean loading;
    private boolean channelChanged;
    private boolean pendingUpdate;

    public static VideoChannelManager getInstance(Context context) {
        return instance;
    }

    /** The listener, when given, hears the user's and the server's channels once loaded or failed. */
    public void loadChannels(Context context, final DefaultChannelListener listener) {
        loading = true;
        ApiClient.create(ChannelApi.class).getVideoChannels(ApiConfig.VIDEO_CHANNEL_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channels -> {
                    all.clear();
                    all.addAll(channels);
                    List<TitleInfo> mine = chosen(channels);
                    if (!mine.equals(subscribed)) {
                        subscribed.clear();
                        subscribed.addAll(mine);
                        channelChanged = true;
                        NotifyCenter.getInstance().sendNotify(18);
                    }
                    loaded(listener);
                }, error -> loaded(listener));
    }

    private void loaded(DefaultChannelListener listener) {
        loading = false;
        if (listener != null) {
            listener.onChannelsLoaded(subscribed, all);
        }
    }

    private static List<TitleInfo> chosen(List<TitleInfo> channels) {
        String types = PrefsUtil.getString(AppUtils.getAppContext(), KEY, null);
        if (types == null) {
            return channels;
        }
        List<TitleInfo> mine = new ArrayList<>();
        for (String type : types.split(",")) {
            for (TitleInfo channel : channels) {
                if (channel.getType().equals(type)) {
                    mine.add(channel);
                }
            }
        }
        return mine;
    }

    /** The user's channels: one list, changed in place. */
    public List<TitleInfo> getSubscribedChannels() {
        return subscribed;
    }

    public List<TitleInfo> getAllChannels() {
        return all;
    }

    /** Adds the channel at the end, or takes it away; kept once the tab has applied the change. */
    public void subscribe(TitleInfo channel, boolean add) {
        if (add) {
            subscribed.add(channel);
        } else {
            subscribed.remove(channel);
        }
        channelChanged = true;
        pendingUpdate = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isChannelChanged() {
        return channelChanged;
    }

    public void setChannelChanged(boolean changed) {
        channelChanged = changed;
    }

    public boolean hasPendingUpdate() {
        return pendingUpdate;
    }

    /** Keeps the user's choice on the device. */
    public void applyPendingUpdate() {
        List<String> types = new ArrayList<>();
        for (TitleInfo channel : subscribed) {
            types.add(channel.getType());
        }
        PrefsUtil.putString(AppUtils.getAppContext(), KEY, TextUtils.join(",", types));
        pendingUpdate = false;
    }
}
