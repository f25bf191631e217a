/*
 * Holds process-wide state as public static fields, plus accessors for the application, context,
 * main handler and thread id that the application's onCreate fills in. Foreground changes are
 * debounced: setForeground reposts statusReporter on the stored handler. The runnable starts
 * StatisticalService only when the value differs from the last one it reported.
 */
package com.cyralin.eastfirst;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cyralin.eastfirst.service.StatisticalService;
import com.cyralin.eastfirst.utils.AppUtils;

public class AppState {
    public static Activity currentActivity;
    public static boolean offline = false;
    public static boolean enabled = true;
    public static boolean locked = false;
    public static boolean foreground;
    public static boolean paused = false;
    public static boolean visible = false;
    public static boolean debug = false;
    public static boolean closed = false;
    public static double latitude;
    public static double longitude;

    public static String phoneModel;
    public static String ua;

    public static String token;
    public static String channel = null;
    public static String sessionId;
    public static long startTime;
    public static long lastActiveTime;
    public static boolean updating;
    public static String imei;
    public static boolean reported;
    /**
     * Starts empty and is replaced during startup by the stored id or the channel-derived one.
     */
    public static String qid = "";
    public static float textScale;
    /**
     * Stays at its initial 23 until the application's initData finishes and sets it to 1.
     */
    public static int initState = 23;

    static Application application;
    private static Context context;
    private static Handler handler;
    private static Thread thread;
    private static int tid;
    private static boolean ready = false;
    public static int lastStatus = -1;
    public static boolean statsEnabled = false;


    public AppState() {
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler mainHandler) {
        handler = mainHandler;
    }

    public static void setThread(Thread mainThread) {
        thread = mainThread;
    }

    public static int getTid() {
        return tid;
    }

    public static void setTid(int mainTid) {
        tid = mainTid;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    public static void setStatsEnabled(boolean enable) {
        statsEnabled = enable;
    }

    /**
     * Before a handler is stored, only the field changes and nothing is reported. Removing the
     * pending callback first makes a run of changes within one second collapse into a single
     * check.
     */
    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
        if (handler != null) {
            handler.removeCallbacks(statusReporter);
            handler.postDelayed(statusReporter, 1000);
        }
    }

    // Tells StatisticalService when the foreground state has changed
    public static Runnable statusReporter = new Runnable() {
        @Override
        public void run() {
            // Example: true then false within half a second leaves one run. That run sees false
            // equal to the last reported false, so no intent is sent.
            if (foreground != lastForeground) {
                Context context = AppUtils.getAppContext();
                Intent intent = new Intent(context, StatisticalService.class);
                // CMD is 0 when entering foreground and 1 when leaving it.
                intent.putExtra("CMD", (foreground ? 0 : 1));
                context.startService(intent);
                lastForeground = foreground;
            }
        }
    };
    /**
     * Updated only by statusReporter after a report is sent; starting at false means the first
     * switch to foreground is reported.
     */
    public static boolean lastForeground = false;
}
