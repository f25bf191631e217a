/*
 * Receives all of the server's channel changes in one call: channels to add with their positions,
 * channels to delete, and the hot ranking.
 */
package com.cyralin.eastfirst.business.channel.newschannel.callback;

import com.cyralin.eastfirst.business.channel.data.model.ServerAddChannelInfo;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

public interface ServerChannelListener {
    void onChannelsLoaded(List<ServerAddChannelInfo> addChannels, List<TitleInfo> deleteChannels, List<TitleInfo> hotTopicChannels);
}
