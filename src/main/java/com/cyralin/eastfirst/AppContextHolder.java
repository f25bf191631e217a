package com.cyralin.eastfirst;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context get() {
        return context;
    }
}
