package com.cyralin.eastfirst.business.offdownload.data;

/**
 * How far an offline download has come: the articles of the channel under way kept so far.
 */
public class OffLineDownLoadInfo {
    private final int finished;

    public OffLineDownLoadInfo(int finished) {
        this.finished = finished;
    }

    public int getFinished() {
        return finished;
    }
}
