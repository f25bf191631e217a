package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.loader.PageStatsReporter;

/**
 * Reports what the user did with a message (its kind, its value, where) to the statistics server.
 */
public class EventReporter {
    public static void report(Context context, String event, String value, String from) {
        PageStatsReporter.post(ApiConfig.EVENT_URL, "event", event, "extra", value, "from", from);
    }
}
