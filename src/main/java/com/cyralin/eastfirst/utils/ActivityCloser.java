/*
 * Starts MainActivity with clear-top and single-top, so every activity above an existing instance
 * is finished and that instance receives the intent instead of being recreated.
 */
package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.Intent;

import com.oa.eastfirst.activity.MainActivity;

/**
 * Closes the pages opened over the main screen.
 */
public class ActivityCloser {
    public static void close(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
