package com.cyralin.eastfirst.config;

/**
 * The cloud copy of the user's channels.
 */
public class ApiUrls {
    public static final String CHANNEL_LIST_URL = ApiConfig.HOST + "/channel/sync/download";
    public static final String CHANNEL_UPLOAD_URL = ApiConfig.HOST + "/channel/sync/upload";
}
