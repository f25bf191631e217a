package com.cyralin.eastfirst.utils;

import android.os.Build;

import com.cyralin.eastfirst.AppState;

/**
 * Fills the device data that AppState holds for requests and reports.
 */
public class AppDataUtils {
    public static void init() {
        AppState.phoneModel = Build.MODEL;
        AppState.ua = System.getProperty("http.agent");
    }
}
