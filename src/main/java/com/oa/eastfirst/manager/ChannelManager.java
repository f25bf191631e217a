/*
 * One shared instance drives ChannelDataManager. requestChannels merges through
 * DefaultChannelLoader, falling back to a server request when the merge is empty. loaded then
 * shows the list and starts two refreshes, each of whose callbacks runs the merge again. The
 * shared state is the data manager's server-added list and the history kept in ServerChannelCache:
 * dropForcedBefore prunes the first against the second, and show feeds the second from the
 * channels now in the list. The remaining methods pass straight through to ChannelDataManager.
 */
package com.oa.eastfirst.manager;

import android.content.Context;

import com.cyralin.eastfirst.business.channel.data.model.ServerAddChannelInfo;
import com.cyralin.eastfirst.business.channel.newschannel.cache.ChannelSync;
import com.cyralin.eastfirst.business.channel.newschannel.cache.DefaultChannelLoader;
import com.cyralin.eastfirst.business.channel.newschannel.cache.ServerChannelCache;
import com.cyralin.eastfirst.business.channel.newschannel.callback.ChannelSyncCallback;
import com.cyralin.eastfirst.business.channel.newschannel.callback.DefaultChannelListener;
import com.cyralin.eastfirst.business.channel.newschannel.callback.ServerChannelListener;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The news tab's channels. The user's list is merged from this account's cache; a first start
 * takes the server's default channels. After that the channels the server controls and, for a
 * logged-in account, the cloud copy are fetched, and the list is merged again with them. A channel
 * the server adds is forced in once per account: once in the list it joins the account's history
 * and is not added again. A list that changes is announced with event 18.
 */
public class ChannelManager {
    private static final ChannelManager instance = new ChannelManager();
    private final ChannelDataManager data = ChannelDataManager.getInstance();
    private final DefaultChannelLoader loader = new DefaultChannelLoader();
    private final ServerChannelCache serverCache = new ServerChannelCache();
    /**
     * True from requestChannels until the first list is shown. The later refreshes never set it.
     */
    private boolean loading;

    public static ChannelManager getInstance(Context context) {
        return instance;
    }

    /** The listener, when given, hears the user's and the server's channels once loaded. */
    public void requestChannels(Context context, final DefaultChannelListener listener) {
        loading = true;
        serverCache.restoreServerControlChannels(data.getServerAddChannels(), data.getDeletedChannels(), null);
        // Pruned before the first merge, so the merge does not force in a server channel this
        // account has already had.
        dropForcedBefore();
        loader.syncChannels(new DefaultChannelListener() {
            @Override
            public void onChannelsLoaded(List<TitleInfo> channels, List<TitleInfo> serverChannels) {
                // A non-empty merged list is used at once. Only an empty one leads to a request
                // for the server's channels, which then go through loaded in the same way.
                if (!channels.isEmpty()) {
                    loaded(channels, serverChannels, listener);
                    return;
                }
                loader.requestServerChannels(new DefaultChannelListener() {
                    @Override
                    public void onChannelsLoaded(List<TitleInfo> channels, List<TitleInfo> serverChannels) {
                        loaded(channels, serverChannels, listener);
                    }
                }, true);
            }
        });
    }

    /**
     * The list is shown and the listener told before the two refreshes start, so the caller does
     * not wait for them. Each refresh ends in merge, which announces event 18 again only if the
     * list changed.
     */
    private void loaded(List<TitleInfo> channels, List<TitleInfo> serverChannels, DefaultChannelListener listener) {
        loading = false;
        show(channels, serverChannels);
        if (listener != null) {
            listener.onChannelsLoaded(channels, serverChannels);
        }
        serverCache.fetchAndCacheServerControlChannels(new ServerChannelListener() {
            @Override
            public void onChannelsLoaded(List<ServerAddChannelInfo> addChannels, List<TitleInfo> deleteChannels, List<TitleInfo> hotTopicChannels) {
                // The fresh server-added list replaces the old one and is pruned against the
                // history before the deleted list is replaced and the merge runs.
                replace(data.getServerAddChannels(), addChannels);
                dropForcedBefore();
                replace(data.getDeletedChannels(), deleteChannels);
                merge();
            }
        });
        new ChannelSync().fetchChannels(new ChannelSyncCallback() {
            @Override
            public void onSuccess() {
                merge();
            }

            @Override
            public void onFailure() {
            }
        }, true);
    }

    /**
     * Target is emptied even when source is null, so a missing server list clears the old entries
     * instead of keeping them.
     */
    private static <T> void replace(List<T> target, List<T> source) {
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }

    private void merge() {
        loader.syncChannels(new DefaultChannelListener() {
            @Override
            public void onChannelsLoaded(List<TitleInfo> channels, List<TitleInfo> serverChannels) {
                show(channels, serverChannels);
            }
        });
    }

    /** Leaves out the server's channels that this account has had forced in before. */
    private void dropForcedBefore() {
        // Removal goes through the iterator. Removing from the list inside a for-each would throw
        // ConcurrentModificationException.
        List<TitleInfo> history = serverCache.getLocalHistoryChannels();
        Iterator<ServerAddChannelInfo> added = data.getServerAddChannels().iterator();
        while (added.hasNext()) {
            if (findType(history, added.next().getType()) != null) {
                added.remove();
            }
        }
    }

    private static TitleInfo findType(List<TitleInfo> channels, String type) {
        for (TitleInfo channel : channels) {
            // A channel with a null type never matches, and a null type argument matches nothing.
            if (channel.getType() != null && channel.getType().equals(type)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Each server-added channel that now appears in channels is handed to the history, even when
     * the list is empty. The next dropForcedBefore then removes it from the server-added list.
     */
    private void show(List<TitleInfo> channels, List<TitleInfo> serverChannels) {
        List<TitleInfo> forced = new ArrayList<>();
        for (ServerAddChannelInfo added : data.getServerAddChannels()) {
            TitleInfo channel = findType(channels, added.getType());
            if (channel != null) {
                forced.add(channel);
            }
        }
        serverCache.saveLocalHistoryChannels(forced);
        // An empty list is never stored. Event 18 is posted only when setChannels reports that the
        // stored list changed.
        if (!channels.isEmpty() && data.setChannels(channels, serverChannels)) {
            data.postEvent(18);
        }
    }

    public List<TitleInfo> getSubscribedChannels() {
        return data.getChannelList();
    }

    public boolean isLoading() {
        return loading;
    }

    public void saveChannels() {
        data.saveChannels(data.getChannelList());
    }

    public boolean isChannelChanged() {
        return data.isChannelChanged();
    }

    public void setChannelChanged(boolean changed) {
        data.setChannelChanged(changed);
    }

    public boolean hasPendingSync() {
        return data.hasPendingSync();
    }

    /** Sends the user's list to the cloud. */
    public void syncChannels() {
        // A copy is uploaded, so later edits to the live list do not alter what is sent. The
        // pending flag is cleared as soon as the upload starts, not when it finishes.
        new ChannelSync().uploadChannels(new ArrayList<>(data.getChannelList()));
        data.setPendingSync(false);
    }
}
