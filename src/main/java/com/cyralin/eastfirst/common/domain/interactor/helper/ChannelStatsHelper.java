/*
 * Posts one channel report in the background and never looks at the result. The three lists go as
 * parallel tab-joined fields, so the i-th name, type and extra describe one channel: names [A, B]
 * with types [1, 2] give "A\tB" and "1\t2".
 */
package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.text.TextUtils;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel statistics: one report of channels, each with its type and extra, joined by tabs.
 */
public class ChannelStatsHelper {
    public static void sendChannelLog(final String url, int op, ArrayList<String> names,
                                      ArrayList<Integer> types, ArrayList<String> extras) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("qid", AppState.qid));
        params.add(new BasicNameValuePair("op", String.valueOf(op)));
        params.add(new BasicNameValuePair("names", TextUtils.join("\t", names)));
        params.add(new BasicNameValuePair("types", TextUtils.join("\t", types)));
        params.add(new BasicNameValuePair("extras", TextUtils.join("\t", extras)));
        // The params are built on the caller's thread before this thread starts. The post's
        // result, including null on failure, is dropped.
        new Thread() {
            @Override
            public void run() {
                HttpUtil.post(url, params);
            }
        }.start();
    }
}
