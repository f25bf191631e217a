package com.cyralin.eastfirst.business.offdownload.data;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

/**
 * How far an offline download has come: the channel under way and its articles kept so far.
 */
public class OffLineDownLoadInfo {
    private final TitleInfo channel;
    private final int finished;

    public OffLineDownLoadInfo(TitleInfo channel, int finished) {
        this.channel = channel;
        this.finished = finished;
    }

    public TitleInfo getChannel() {
        return channel;
    }

    public int getFinished() {
        return finished;
    }
}
