/*
 * Edits the channel list held by ChannelDataManager, either inserting a channel after setting its
 * column type and type or removing one. The list from getChannelList is changed in place. After
 * each change that same list is saved with saveChannels and saveChannelsToCache, and postEvent(18)
 * is posted.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import com.gansutoutiao.news.R;
import com.cyralin.common.utils.text.ChannelTypeResolver;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.business.channel.newschannel.manager.LocalChannelManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.List;

/**
 * 对频道进行编辑的类
 */
public class ChannelEditor {
    /**
     * 添加频道
     *
     * @param addTitle
     */
    public void addChannel(TitleInfo addTitle) {
        // Inserts at position 2 with the badge on. With 5 channels the new one becomes the third;
        // with 2 or fewer it is appended.
        insertChannel(addTitle, 2, true);
    }

    /**
     * 插入频道
     *
     * @param addTitle 增加的频道
     * @param index    插入位置，从0开始计算
     * @param showBadge 是否显示小红点
     */
    public void insertChannel(TitleInfo addTitle, int index, boolean showBadge) {
        List<TitleInfo> channelList = ChannelDataManager.getInstance().getChannelList();
        if (addTitle == null || channelList == null || channelList.size() == 0) {
            return;
        }

        // A channel already in the list is left alone and nothing is saved. The check uses the
        // list's contains, so it depends on TitleInfo equality.
        if (channelList.contains(addTitle)) {
            return;
        }
        // Default channels get column type 0 and the type ChannelDataManager gives them. All
        // others get column type 1 and a type resolved from the name.
        if (ChannelDataManager.getInstance().isDefaultChannel(addTitle)) {
            addTitle.setColumntype(0);
            addTitle.setShowbadge(showBadge);
            addTitle.setType(ChannelDataManager.getInstance().getChannelType(addTitle));
        } else {
            addTitle.setColumntype(1);
            addTitle.setShowbadge(showBadge);
            addTitle.setType(ChannelTypeResolver.resolveType(addTitle.getName()));
        }

        //“美女”频道使用固定类型
        if(AppUtils.getString(R.string.channel_name_meinv).equals(addTitle.getName())){
            addTitle.setType("meinv");
            addTitle.setColumntype(0);
        }

        // add(index) would throw for an index past the end, so those channels are appended
        // instead.
        if (channelList.size() > index) {
            channelList.add(index, addTitle);
        } else {
            channelList.add(addTitle);
        }


        ChannelDataManager.getInstance().saveChannels(channelList);
        ChannelDataManager.getInstance().saveChannelsToCache(channelList);
        ChannelDataManager.getInstance().postEvent(18);
    }

    /**
     * 删除频道，本地频道同时从本地频道记录中移除
     *
     * @param deleteTitle
     */
    public void removeChannel(TitleInfo deleteTitle) {
        List<TitleInfo> channelList = ChannelDataManager.getInstance().getChannelList();
        if (deleteTitle == null || channelList == null || channelList.size() == 0) {
            return;
        }

        // Runs even when the channel is not in the list.
        if ("1".equals(deleteTitle.getLocalColumn())) {
            LocalChannelManager.getInstance().removeLocalChannel(deleteTitle);
        }

        if (channelList.contains(deleteTitle)) {
            channelList.remove(deleteTitle);
        }
        // Saving, markDeleted and the event all happen even if nothing was removed.
        ChannelDataManager.getInstance().saveChannels(channelList);
        ChannelDataManager.getInstance().saveChannelsToCache(channelList);
        ChannelDataManager.getInstance().markDeleted(deleteTitle);
        ChannelDataManager.getInstance().postEvent(18);
    }
}
