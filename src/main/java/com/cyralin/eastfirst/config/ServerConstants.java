package com.cyralin.eastfirst.config;

/**
 * The server the app talks to, from the app's config file (assets/config.properties).
 */
public class ServerConstants {
    public static String DOMAIN;

    /** Idempotent; before ConfigLoader has run the domain stays as it was. */
    public static void init() {
        DOMAIN = System.getProperty("api_host", DOMAIN);
    }
}
