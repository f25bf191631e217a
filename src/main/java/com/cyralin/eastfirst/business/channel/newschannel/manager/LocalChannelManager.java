package com.cyralin.eastfirst.business.channel.newschannel.manager;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

/**
 * The local (city) channels the user has; they live in ChannelDataManager's local list.
 */
public class LocalChannelManager {
    private static final LocalChannelManager instance = new LocalChannelManager();

    public static LocalChannelManager getInstance() {
        return instance;
    }

    public void removeLocalChannel(TitleInfo channel) {
        ChannelDataManager.getInstance().getLocalChannels().remove(channel);
    }
}
