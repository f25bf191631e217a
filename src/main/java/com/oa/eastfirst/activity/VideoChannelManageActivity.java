package com.oa.eastfirst.activity;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.oa.eastfirst.manager.VideoChannelManager;

import java.util.List;

/**
 * The user's video channels, and the server's others: a tap removes one of the first or adds one
 * of the others.
 */
public class VideoChannelManageActivity extends ChannelManageActivity {

    @Override
    protected List<TitleInfo> getMyChannels() {
        return VideoChannelManager.getInstance(this).getSubscribedChannels();
    }

    @Override
    protected List<TitleInfo> getAllChannels() {
        return VideoChannelManager.getInstance(this).getAllChannels();
    }

    @Override
    protected void add(TitleInfo channel) {
        VideoChannelManager.getInstance(this).subscribe(channel, true);
    }

    @Override
    protected void remove(TitleInfo channel) {
        VideoChannelManager.getInstance(this).subscribe(channel, false);
    }
}
