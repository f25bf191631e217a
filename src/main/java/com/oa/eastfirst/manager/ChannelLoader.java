package com.oa.eastfirst.manager;

import android.content.Context;

import com.cyralin.common.utils.net.NetworkUtils;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.ui.widget.ijkplayer.VideoPlayView;

/**
 * Holds the app's one video player, which the screens showing a video take in turn.
 */
public class ChannelLoader {
    private static final ChannelLoader instance = new ChannelLoader();
    private VideoPlayView videoPlayView;

    public static ChannelLoader getInstance(Context context) {
        return instance;
    }

    public VideoPlayView getVideoPlayView() {
        Context context = AppUtils.getAppContext();
        if (videoPlayView == null || videoPlayView.getContext() != context) {
            videoPlayView = new VideoPlayView(context);
        }
        return videoPlayView;
    }

    /** A video starts by itself on wifi only. */
    public boolean shouldAutoPlay() {
        return NetworkUtils.getNetworkType(AppUtils.getAppContext()) == 1;
    }

    /** Another channel of the video tab: what played stops. */
    public void onPageSwitched() {
        if (videoPlayView != null) {
            videoPlayView.stop();
            videoPlayView.release();
        }
    }
}
