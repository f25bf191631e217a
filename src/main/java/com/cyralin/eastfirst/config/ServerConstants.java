package com.cyralin.eastfirst.config;

/**
 * The server the app talks to, from the app's config file (assets/config.properties).
 */
public class ServerConstants {
    public static String DOMAIN;
    /** The folder of the server's pages under the domain. */
    public static final String DIR = "/";
    public static String APP_KEY;
    public static String APP_SECRET;

    /** Idempotent; before ConfigLoader has run the domain stays as it was. */
    public static void init() {
        DOMAIN = System.getProperty("api_host", DOMAIN);
        APP_KEY = System.getProperty("app_key", APP_KEY);
        APP_SECRET = System.getProperty("app_secret", APP_SECRET);
    }
}
