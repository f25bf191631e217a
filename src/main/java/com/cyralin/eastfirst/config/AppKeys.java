package com.cyralin.eastfirst.config;

/**
 * The app's key and signature on the server.
 */
public class AppKeys {
    public static String APP_KEY = "gansutoutiao";
    public static String APP_SIGN = "GSTT";
}
