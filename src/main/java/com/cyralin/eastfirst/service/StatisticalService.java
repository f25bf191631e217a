/*
 * Each start command posts one report, built from the command code and AppState.qid, on a new
 * thread. A static timestamp carries the foreground start from one command to the next, so the
 * background report can add the time in between.
 */
package com.cyralin.eastfirst.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.config.ApiConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the app's use to the statistics server: the start (no "CMD" extra), coming to the
 * foreground (CMD 0) and going to the background (CMD 1, with the seconds spent in front).
 */
public class StatisticalService extends Service {
    private static long foregroundSince;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives -1, the plain start report.
        int cmd = intent == null ? -1 : intent.getIntExtra("CMD", -1);
        long now = System.currentTimeMillis();
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmd", String.valueOf(cmd)));
        params.add(new BasicNameValuePair("qid", AppState.qid));
        if (cmd == 0) {
            foregroundSince = now;
        } else if (cmd == 1 && foregroundSince > 0) {
            // Whole seconds, rounded down: foreground at 10000 ms and background at 75500 ms
            // report 65. A background report with no foreground before it sends no duration, and
            // the reset stops a repeated one from counting again.
            params.add(new BasicNameValuePair("duration", String.valueOf((now - foregroundSince) / 1000)));
            foregroundSince = 0;
        }
        // Runs the request off the main thread, where Android forbids network calls.
        new Thread() {
            @Override
            public void run() {
                HttpUtil.post(ApiConfig.STATISTICS_URL, params);
            }
        }.start();
        return START_NOT_STICKY;
    }
}
