package com.cyralin.eastfirst.business.channel.newschannel.callback;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

public interface DefaultChannelListener {
    /** The user's channels, and all the server's channels. */
    void onChannelsLoaded(List<TitleInfo> updatableChannels, List<TitleInfo> serverChannels);
}
