/*
 * Sends one statistics event per call on a new thread, with the event id, the extra and the app's
 * qid.
 */
package com.cyralin.eastfirst.utils.helper;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.config.ApiConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a use of the app (an event id, with an optional extra) to the statistics server.
 */
public class StatisticsUtils {
    public static void onEvent(String eventId, String extra) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("event", eventId));
        params.add(new BasicNameValuePair("extra", extra));
        // qid is read on the caller's thread when onEvent is called, not when the post runs.
        params.add(new BasicNameValuePair("qid", AppState.qid));
        new Thread() {
            @Override
            public void run() {
                // The post's result is dropped; the caller learns nothing of a failure.
                HttpUtil.post(ApiConfig.EVENT_URL, params);
            }
        }.start();
    }
}
