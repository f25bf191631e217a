/*
 * Reports only whether a channel sync succeeded or failed.
 */
package com.cyralin.eastfirst.business.channel.newschannel.callback;

public interface ChannelSyncCallback {
    void onSuccess();

    void onFailure();
}
