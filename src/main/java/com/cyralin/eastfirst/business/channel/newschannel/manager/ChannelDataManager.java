/*
 * Holds the process-wide channel state behind one eagerly created instance: the user's list, the
 * server's full list, the local, server-added and deleted channels, and two flags. The getters
 * hand out the live lists themselves, so callers that change them change the shared state.
 * setChannels replaces the server list only when a non-empty one arrives, and replaces the user
 * list only when its contents differ. Lookups by name against the server list decide whether a
 * channel is a default one and which type it takes. saveChannels flags a pending sync before
 * passing a copy to ChannelSyncManager, and postEvent raises the changed flag for code 18 before
 * notifying.
 */
package com.cyralin.eastfirst.business.channel.newschannel.manager;

import com.cyralin.eastfirst.business.channel.data.model.ServerAddChannelInfo;
import com.cyralin.eastfirst.business.channel.newschannel.cache.DeletedChannelCache;
import com.cyralin.eastfirst.business.channel.newschannel.sync.ChannelSyncManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.event.NotifyCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels in memory: the user's list (live: editors change it in place), all the server's
 * channels, and what the server adds and deletes.
 */
public class ChannelDataManager {
    private static final ChannelDataManager instance = new ChannelDataManager();
    private final List<TitleInfo> channelList = new ArrayList<>();
    private final List<TitleInfo> serverChannels = new ArrayList<>();
    private final List<TitleInfo> localChannels = new ArrayList<>();
    private final List<ServerAddChannelInfo> serverAddChannels = new ArrayList<>();
    private final List<TitleInfo> deletedChannels = new ArrayList<>();
    private boolean channelChanged;
    private boolean pendingSync;

    public static ChannelDataManager getInstance() {
        return instance;
    }

    public List<TitleInfo> getChannelList() {
        return channelList;
    }

    /**
     * Returns the same list object as getChannelList, so both names see the same contents.
     */
    public List<TitleInfo> getCurrentChannels() {
        return channelList;
    }

    public List<TitleInfo> getServerChannels() {
        return serverChannels;
    }

    public List<TitleInfo> getLocalChannels() {
        return localChannels;
    }

    public List<ServerAddChannelInfo> getServerAddChannels() {
        return serverAddChannels;
    }

    public List<TitleInfo> getDeletedChannels() {
        return deletedChannels;
    }

    /** Takes a loaded list; true when it differs from the one shown. */
    public boolean setChannels(List<TitleInfo> channels, List<TitleInfo> server) {
        // An empty server list leaves the previous one in place, so name lookups keep working; for
        // example, setChannels(user, emptyList) can change only channelList.
        if (!server.isEmpty()) {
            serverChannels.clear();
            serverChannels.addAll(server);
        }
        // List.equals compares elements pairwise in order, so a reordered list counts as a change;
        // when the lists are equal, false is returned and channelList is not touched.
        if (channels.equals(channelList)) {
            return false;
        }
        // The list is cleared and refilled rather than replaced, so references already handed out
        // by the getters stay valid.
        channelList.clear();
        channelList.addAll(channels);
        return true;
    }

    /** One of the server's channels, by name. */
    public boolean isDefaultChannel(TitleInfo channel) {
        return findServerChannel(channel) != null;
    }

    public String getChannelType(TitleInfo channel) {
        TitleInfo server = findServerChannel(channel);
        // Uses the type of the server channel with the same name, and falls back to the channel's
        // own type when the server list has no such name.
        return server == null ? channel.getType() : server.getType();
    }

    private TitleInfo findServerChannel(TitleInfo channel) {
        for (TitleInfo server : serverChannels) {
            // Server entries with a null name never match, and a channel with a null name matches
            // nothing, since equals(null) on a non-null string is false.
            if (server.getName() != null && server.getName().equals(channel.getName())) {
                return server;
            }
        }
        return null;
    }

    /** The user changed the list: it is kept and waits to go to the cloud. */
    public void saveChannels(List<TitleInfo> channels) {
        // Set before the write, so hasPendingSync reports true as soon as this returns; only
        // setPendingSync can clear it.
        pendingSync = true;
        saveChannelsToCache(channels);
    }

    public void saveChannelsToCache(List<TitleInfo> channels) {
        // Passes a copy, so later edits to the caller's list, which may be the live channelList,
        // do not change what is handed to the sync.
        ChannelSyncManager.saveChannelSync(new ArrayList<>(channels));
    }

    public void markDeleted(TitleInfo channel) {
        new DeletedChannelCache().saveDeletedChannel(channel);
    }

    /** 18: the channel list changed. */
    public void postEvent(int code) {
        if (code == 18) {
            // Any other code notifies without touching the flag, and the flag stays true until
            // setChannelChanged(false) is called.
            channelChanged = true;
        }
        NotifyCenter.getInstance().sendNotify(code);
    }

    public boolean isChannelChanged() {
        return channelChanged;
    }

    public void setChannelChanged(boolean changed) {
        channelChanged = changed;
    }

    public boolean hasPendingSync() {
        return pendingSync;
    }

    public void setPendingSync(boolean pending) {
        pendingSync = pending;
    }
}
