/*
 * Tracks whether the screen is off, on but locked, or unlocked, in the static screenState, which a
 * broadcast receiver keeps current once init has run.
 */
package com.cyralin.eastfirst.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * The screen's state: SCREEN_OFF, SCREEN_ON (locked) or USER_PRESENT (on and unlocked).
 */
public class ScreenStateUtils {
    public static final int SCREEN_OFF = 1;
    public static final int SCREEN_ON = 2;
    public static final int USER_PRESENT = 3;
    /**
     * One of the three constants above; 0 until init runs.
     */
    public static int screenState;

    public static void init(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive does not tell locked from unlocked, so an interactive screen starts as
        // USER_PRESENT and any other as SCREEN_OFF; SCREEN_ON only comes from a broadcast.
        screenState = pm.isInteractive() ? USER_PRESENT : SCREEN_OFF;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only three actions, so anything other than off or on here is
                // ACTION_USER_PRESENT.
                screenState = Intent.ACTION_SCREEN_OFF.equals(action) ? SCREEN_OFF
                        : Intent.ACTION_SCREEN_ON.equals(action) ? SCREEN_ON : USER_PRESENT;
            }
        }, filter);
    }
}
