package com.cyralin.eastfirst.utils;

import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests whose answer nobody waits for: sent off the main thread, the answer dropped.
 */
public class UrlRequestUtils {
    public static void request(final String url, final List<NameValuePair> params) {
        new Thread(() -> HttpUtil.post(url, params == null ? new ArrayList<NameValuePair>() : params)).start();
    }
}
