/*
 * Keeps a per-account channel list in a serialized HashMap, stored under the "data" data directory
 * as "channel_sync". The map is keyed "accid-" plus the account id, or plain "accid-" when logged
 * out. A server channel list is kept separately in the files directory as
 * "channeldata/serverchannel". syncChannelList loads the account's cached list, reconciles it with
 * ChannelDataManager's local, deleted and server-added channels in a fixed order, writes it back
 * and copies it into the caller's list, then loads the server list. splitUpdatableChannels writes
 * the server list and stores its isup subset as the account entry. Map reads and writes happen
 * only while external storage is mounted.
 */
package com.cyralin.eastfirst.business.channel.newschannel.sync;

import android.os.Environment;
import android.text.TextUtils;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.common.utils.file.CacheDirHelper;
import com.cyralin.eastfirst.business.channel.data.model.ServerAddChannelInfo;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelSyncManager {

    /**
     * Both lists are filled in place. localChannels changes only when a non-empty cached entry
     * exists; serverChannels changes only when the server file exists.
     */
    public static void syncChannelList(List<TitleInfo> localChannels, List<TitleInfo> serverChannels) {
        if (localChannels == null || serverChannels == null) {
            return;
        }
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String cacheKey = "accid-";
                if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
                    cacheKey = cacheKey + UserHelper.getInstance(AppUtils.getContext()).getAccid();
                }
                HashMap<String, List<TitleInfo>> cachedChannels = (HashMap<String, List<TitleInfo>>)
                        FileCacheUtil.readObject(CacheDirHelper.getDataDir(AppUtils.getContext(), "data"), "channel_sync");
                if (cachedChannels != null) {
                    List<TitleInfo> channels = cachedChannels.get(cacheKey);
                    // For example, logged in as "42" gives the key "accid-42"; if that entry is
                    // missing or empty, the logged-out "accid-" entry is used instead.
                    if (!"accid-".equals(cacheKey) && (channels == null || channels.size() == 0)) {
                        channels = cachedChannels.get("accid-");
                    }
                    if (channels == null || channels.size() == 0) {
                        // This return leaves the method, so the server list below is not loaded
                        // when no cached entry exists.
                        return;
                    }
                    // Merging comes first so that later steps work on the local instances.
                    // Duplicates are removed last because insertion can add channels that are
                    // already present. The result is saved under the current key, so a fallback
                    // entry is copied to the account's own key.
                    channels = mergeLocalColumns(channels);
                    removeDeletedChannels(channels);
                    insertServerAddedChannels(channels);
                    channels = removeDuplicates(channels);
                    saveChannelSync(channels);
                    if (channels != null) {
                        localChannels.clear();
                        localChannels.addAll(channels);
                    }
                }
            }
            // Outside the storage check, so the server list is still loaded when external storage
            // is not mounted.
            File cacheDir = AppUtils.getContext().getFilesDir();
            if (cacheDir != null) {
                Object channelList = FileCacheUtil.readObject(
                        cacheDir.getAbsolutePath() + "/channeldata", "serverchannel");
                if (channelList != null) {
                    serverChannels.clear();
                    serverChannels.addAll((List<TitleInfo>) channelList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The output lists are appended to, not cleared. serverOut receives every input channel, and
     * updatableOut receives only those with isup equal to 1.
     */
    public static void splitUpdatableChannels(List<TitleInfo> input, List<TitleInfo> serverOut, List<TitleInfo> updatableOut) {
        if (input == null || serverOut == null || updatableOut == null) {
            return;
        }
        for (TitleInfo channel : input) {
            if (channel.getIsup() == 1) {
                updatableOut.add(channel);
            }
        }
        serverOut.addAll(input);
        try {
            File cacheDir = AppUtils.getContext().getFilesDir();
            if (cacheDir != null) {
                FileCacheUtil.writeObject(serverOut,
                        cacheDir.getAbsolutePath() + "/channeldata", "serverchannel");
            }
            // The isup subset replaces the current account's entry in the sync map, so channels
            // without isup 1 are absent from that entry.
            saveChannelSync(updatableOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole map, replaces one key and writes the whole map back, so entries of other
     * accounts are kept. An unreadable or missing file starts a new map.
     */
    public static void saveChannelSync(List<TitleInfo> channels) {
        try {
            if (channels == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            String cacheKey = "accid-";
            if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
                cacheKey = cacheKey + UserHelper.getInstance(AppUtils.getContext()).getAccid();
            }
            HashMap<String, List<TitleInfo>> cachedChannels = (HashMap<String, List<TitleInfo>>)
                    FileCacheUtil.readObject(CacheDirHelper.getDataDir(AppUtils.getContext(), "data"), "channel_sync");
            if (cachedChannels == null) {
                cachedChannels = new HashMap<>();
            }
            cachedChannels.put(cacheKey, channels);
            FileCacheUtil.writeObject(cachedChannels, CacheDirHelper.getDataDir(AppUtils.getContext(), "data"), "channel_sync");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first occurrence of each channel in order, and relies on TitleInfo.equals through
     * contains; each check scans the result so far.
     */
    private static List<TitleInfo> removeDuplicates(List<TitleInfo> channels) {
        if (channels == null) {
            return null;
        }
        List<TitleInfo> result = new ArrayList<>();
        for (TitleInfo channel : channels) {
            if (!result.contains(channel)) {
                result.add(channel);
            }
        }
        return result;
    }

    /**
     * Matches only on the type field compared with a fixed literal; a null channel or null type
     * gives false.
     */
    public static boolean isImageChannel(TitleInfo channel) {
        if (channel == null) {
            return false;
        }
        return "tupian".equals(channel.getType());
    }

    /**
     * Each cached channel that equals a local channel is replaced by the local instance, which
     * first takes the cached localColumn. The local object is changed in place and the same list
     * is returned.
     */
    private static List<TitleInfo> mergeLocalColumns(List<TitleInfo> channels) {
        if (channels == null) {
            return null;
        }
        List<TitleInfo> localChannels = ChannelDataManager.getInstance().getLocalChannels();
        for (int i = 0; i < channels.size(); i++) {
            TitleInfo channel = channels.get(i);
            if (localChannels != null && localChannels.contains(channel)) {
                TitleInfo localChannel = localChannels.get(localChannels.indexOf(channel));
                localChannel.setLocalColumn(channel.getLocalColumn());
                channels.set(i, localChannel);
            }
        }
        return channels;
    }

    /**
     * Applies each server-added channel to the list in place. existingCopy is a snapshot, so
     * matching ignores channels inserted during the loop. A columntype 0 entry matches by name or
     * type, a columntype 1 entry matches by name only, and entries with any other columntype are
     * skipped.
     */
    private static void insertServerAddedChannels(List<TitleInfo> channels) {
        if (channels == null) {
            return;
        }
        List<ServerAddChannelInfo> addedChannels = ChannelDataManager.getInstance().getServerAddChannels();
        if (addedChannels == null) {
            return;
        }
        List<TitleInfo> existingCopy = new ArrayList<>();
        existingCopy.addAll(channels);
        List<TitleInfo> currentChannels = ChannelDataManager.getInstance().getCurrentChannels();
        for (ServerAddChannelInfo added : addedChannels) {
            TitleInfo serverChannel = toTitleInfo(added);
            boolean foundMatch = false;
            TitleInfo matchedChannel = null;
            for (TitleInfo ch : existingCopy) {
                String ch_name = ch.getName();
                String ch_type = ch.getType();
                if (ch.getColumntype().intValue() == 0) {
                    boolean nameMatch = (!TextUtils.isEmpty(ch_name) && ch_name.equals(serverChannel.getName()));
                    boolean typeMatch = (!TextUtils.isEmpty(ch_type) && ch_type.equals(serverChannel.getType()));
                    if (nameMatch || typeMatch) {
                        foundMatch = true;
                        matchedChannel = ch;
                        break;
                    }
                } else if (ch.getColumntype().intValue() == 1) {
                    boolean nameMatch = (!TextUtils.isEmpty(ch_name) && ch_name.equals(serverChannel.getName()));
                    boolean typeMatch = (!TextUtils.isEmpty(ch_type) && ch_type.equals(serverChannel.getType()));
                    if (nameMatch) {
                        foundMatch = true;
                        matchedChannel = ch;
                        break;
                    }
                    if (typeMatch) {
                        // a type-only match on a columntype 1 channel ends the search without a match
                        matchedChannel = null;
                        break;
                    }
                }
            }
            try {
                // existInCurrent means a current channel has the same type; undeletable is true
                // only when that channel's delable value is "0".
                boolean existInCurrent = false;
                boolean undeletable = false;
                if (currentChannels != null) {
                    for (TitleInfo ch : currentChannels) {
                        String ch_type = ch.getType();
                        if (!TextUtils.isEmpty(ch_type) && ch_type.equals(serverChannel.getType())) {
                            existInCurrent = true;
                            undeletable = "0".equals(added.getDelable());
                            break;
                        }
                    }
                }
                // An unparsable idx stays -1; together with an idx of 0 it makes the channel
                // skipped entirely.
                int idx = -1;
                try {
                    idx = Integer.parseInt(added.getIdx());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (idx <= 0) {
                    continue;
                }
                // A match is replaced in place. A channel already in the current list and not
                // matched is inserted only when undeletable. Otherwise the channel is inserted at
                // idx: with 5 channels, idx 3 inserts at position 3, while idx 5 or 7 appends.
                if (foundMatch) {
                    if (existInCurrent) {
                        serverChannel.setShowbadge(false);
                    } else {
                        // A matched channel that is not in the current list keeps the badge state
                        // of the entry it replaces.
                        serverChannel.setShowbadge(matchedChannel.isShowbadge());
                    }
                    // An earlier added channel may already have replaced this entry, so indexOf
                    // can miss it, and then no replacement is made.
                    int matchedIndex = channels.indexOf(matchedChannel);
                    if (matchedIndex >= 0) {
                        channels.set(matchedIndex, serverChannel);
                    }
                } else if (existInCurrent) {
                    if (undeletable) {
                        serverChannel.setShowbadge(false);
                        if (channels.size() > idx) {
                            channels.add(idx, serverChannel);
                        } else {
                            channels.add(serverChannel);
                        }
                    }
                } else {
                    if (channels.size() > idx) {
                        channels.add(idx, serverChannel);
                    } else {
                        channels.add(serverChannel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes, for each deleted channel, the first columntype 0 channel with the same type. The
     * loop runs over a copy so removal does not break iteration.
     */
    private static void removeDeletedChannels(List<TitleInfo> channels) {
        if (channels == null) {
            return;
        }
        List<TitleInfo> deletedChannels = ChannelDataManager.getInstance().getDeletedChannels();
        if (deletedChannels == null) {
            return;
        }
        List<TitleInfo> channelsCopy = new ArrayList<>();
        channelsCopy.addAll(channels);
        for (TitleInfo deleted : deletedChannels) {
            for (TitleInfo channel : channelsCopy) {
                if (channel.getColumntype().intValue() == 0) {
                    String type = channel.getType();
                    if (!TextUtils.isEmpty(type) && type.equals(deleted.getType())) {
                        channels.remove(channel);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Marks the result with columntype 0, so later matching and removal treat it by type. Its
     * badge is on by default, and it counts as deletable only when delable is "1".
     */
    private static TitleInfo toTitleInfo(ServerAddChannelInfo info) {
        if (info == null) {
            return null;
        }
        TitleInfo channel = new TitleInfo();
        channel.setType(info.getType());
        channel.setName(info.getName());
        channel.setUrl(info.getUrl());
        channel.setColumntype(0);
        channel.setShowbadge(true);
        channel.setThisForceAddChannel(true);
        channel.setThisForceAddChannelDeleteble("1".equals(info.getDelable()));
        return channel;
    }
}
