package com.oa.eastfirst.util;

import android.content.Context;

import com.cyralin.eastfirst.config.ServerConstants;

public class UrlUtil {
    /** The article's address without its query: absolute, on the server's host when given as a path. */
    public static String getNewsId(String url) {
        String id = url.split("[?#]")[0];
        return id.startsWith("/") ? ServerConstants.DOMAIN + id : id;
    }

    public static String appendParams(String url, String params) {
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /** A special-topic page, which is shared under its own address. */
    public static boolean isSpecialUrl(Context context, String url) {
        return url.contains("/special/");
    }
}
