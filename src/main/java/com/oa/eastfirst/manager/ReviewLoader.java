/*
 * Times one article at a time through a shared instance. start records the address, the type and a
 * clock reading. stop posts the whole seconds elapsed and clears the address. A second start
 * before stop replaces the first without reporting it.
 */
package com.oa.eastfirst.manager;

import android.os.SystemClock;

import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.loader.PageStatsReporter;

/**
 * How long an article is read: from start to stop, reported to the server at each stop.
 */
public class ReviewLoader {
    private static final ReviewLoader instance = new ReviewLoader();
    private String url;
    private String type;
    private long startTime;

    public static ReviewLoader getInstance() {
        return instance;
    }

    public void start(String url, String type) {
        this.url = url;
        this.type = type;
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (url != null) {
            // A stop with no start, or a repeated stop, sends nothing because url is null. The
            // division truncates, so 2.9 s is reported as 2.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            PageStatsReporter.post(ApiConfig.READ_TIME_URL, "url", url, "type", type, "seconds", String.valueOf(seconds));
            url = null;
        }
    }
}
