package com.j.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent under its obfuscated name (Umeng is not served;
 * analytics is a service): it keeps the configuration and switches it is given and sends nothing.
 */
public class b_2 {
    static a_2 scenario;
    static b_3 config;
    static final boolean[] switches = new boolean[3];

    /** Scenario type. */
    public enum a_2 {
        E_UM_NORMAL
    }

    /** Start configuration: app key and channel. */
    public static class b_3 {
        final Context context;
        final String appKey;
        final String channel;

        public b_3(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    public static void a(Context context, a_2 scenarioType) {
        scenario = scenarioType;
    }

    public static void a(b_3 configuration) {
        config = configuration;
    }

    public static void a(boolean on) {
        switches[0] = on;
    }

    public static void b(boolean on) {
        switches[1] = on;
    }

    public static void c(boolean on) {
        switches[2] = on;
    }
}
