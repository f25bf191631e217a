package com.oa.eastfirst.manager;

import android.content.Context;

import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.loader.PageStatsReporter;

/**
 * Video play statistics for the server.
 */
public class PlayStatsReporter {
    private static final PlayStatsReporter instance = new PlayStatsReporter();

    public static PlayStatsReporter getInstance(Context context) {
        return instance;
    }

    /** position and played are in milliseconds; action is what the user did, from where. */
    public void report(String type, String newsId, String videoUrl, String totalTime, String position, String played,
                       String action, String from) {
        PageStatsReporter.post(ApiConfig.PLAY_STATS_URL, "type", type, "id", newsId, "url", videoUrl, "total", totalTime,
                "position", position, "played", played, "action", action, "from", from);
    }
}
