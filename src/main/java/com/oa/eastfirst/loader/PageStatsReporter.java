package com.oa.eastfirst.loader;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The article's statistics: the parameters of its address, its reading and its page views.
 */
public class PageStatsReporter {

    public PageStatsReporter(Context context) {
    }

    /** The list position, channel and app channel of the opened article; the device id when asked. */
    public String buildParams(String newsIndex, String newsType, TopNewsInfo newsInfo, boolean withDevice) {
        return "idx=" + newsIndex + "&type=" + newsType + "&qid=" + AppState.qid
                + (withDevice ? "&ime=" + DeviceInfo.getDeviceId() : "");
    }

    public String buildShareParams(String newsType) {
        return "type=" + newsType + "&qid=" + AppState.qid + "&from=share";
    }

    /** Counts the article read on the server, unless it was not opened from a news list. */
    public void recordRead(String newsId, String newsType, boolean counted) {
        if (counted) {
            post(ApiConfig.ARTICLE_READ_URL, "id", newsId, "type", newsType);
        }
    }

    public String getStatUrl(String url) {
        return url.split("\\?")[0];
    }

    public void reportView(Activity activity, String newsType, String newsId, String type, String newsIndex,
                           String hotnews, String recommendtype, String statUrl) {
        post(ApiConfig.PAGE_VIEW_URL, "newstype", newsType, "id", newsId, "type", type, "idx", newsIndex,
                "hotnews", hotnews, "recommendtype", recommendtype, "url", statUrl);
    }

    /** A report the server takes as it comes; its answer is not awaited. */
    public static void post(String url, String... namesAndValues) {
        ApiClient.create(ChannelApi.class).post(url, fields(namesAndValues)).subscribeOn(Schedulers.io())
                .subscribe(result -> { }, error -> { });
    }

    /** A form of names and values; a missing value is sent empty. */
    public static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return fields;
    }
}
