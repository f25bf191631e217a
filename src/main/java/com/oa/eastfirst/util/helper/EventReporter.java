/*
 * Sends one click event to the statistics server. The current qid, the event id and the extra
 * string are packed as form fields on the caller's thread, then posted from a new background
 * thread so the caller never waits on the network; the reply is not read, and onEvent only
 * forwards to report.
 */
package com.oa.eastfirst.util.helper;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.config.ApiConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Click events for the statistics server.
 */
public class EventReporter {
    public static void onEvent(String eventId, String extra) {
        report(eventId, extra);
    }

    public static void report(String eventId, String extra) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("qid", AppState.qid));
        params.add(new BasicNameValuePair("id", eventId));
        params.add(new BasicNameValuePair("extra", extra));
        new Thread() {
            @Override
            public void run() {
                HttpUtil.post(ApiConfig.EVENT_URL, params);
            }
        }.start();
    }
}
