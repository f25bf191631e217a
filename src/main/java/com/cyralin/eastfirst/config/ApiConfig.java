package com.cyralin.eastfirst.config;

/**
 * API addresses on the host set in the app's config file. Read after ConfigLoader has loaded it.
 */
public class ApiConfig {
    private static final String HOST = System.getProperty("api_host");

    public static boolean useCustomHost;
    public static boolean useCustomProtocol;

    public static final String INTEREST_TAG_URL = HOST + "/interest/tags";
    public static final String STATISTICS_URL = HOST + "/stats/online";
}
