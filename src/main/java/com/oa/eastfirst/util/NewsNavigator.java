/*
 * Starts the article or video detail screen with an Intent that carries a TopNewsInfo and its
 * type, from and index extras; every public method goes through open. A bare address becomes an
 * entity built by page from the url and fixed empty and zero arguments, opened at index "0".
 * openNewsByIndex opens an entry of a cached list and opens nothing when that list is missing or
 * too short.
 */
package com.oa.eastfirst.util;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.oa.eastfirst.activity.NewsDetailHardwareActivity;
import com.oa.eastfirst.activity.VideoDetailHardwareActivity;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.loader.CacheLoader;

import java.util.List;

/**
 * Opens the article screen; fromNewsId is the article it is opened from ("" from a list).
 */
public class NewsNavigator {

    public static void openNews(Activity activity, TopNewsInfo newsInfo, String index, String fromNewsId, String from) {
        // The index goes on as a string extra.
        open(activity, NewsDetailHardwareActivity.class, newsInfo, index, from);
    }

    /** A page of the address alone. */
    public static void openUrl(Activity activity, String fromNewsId, String url, String from) {
        open(activity, NewsDetailHardwareActivity.class, page(url), "0", from);
    }

    public static void openVideo(Activity activity, String fromNewsId, String url, String from) {
        open(activity, VideoDetailHardwareActivity.class, page(url), "0", from);
    }

    /** The index-th of the news list cached under typeName (the list an article shows). */
    public static void openNewsByIndex(Activity activity, String typeName, int index, String fromNewsId, String from) {
        // The object cached under typeName is cast to a list of TopNewsInfo without a check.
        List<TopNewsInfo> list = (List<TopNewsInfo>) FileCacheUtil.readObject(CacheLoader.dir(activity), typeName);
        // A missing cache, or an index at or past the end, such as 10 in a list of 10, opens
        // nothing.
        if (list != null && index < list.size()) {
            openNews(activity, list.get(index), String.valueOf(index), fromNewsId, from);
        }
    }

    private static TopNewsInfo page(String url) {
        return new TopNewsInfo("", 0, null, null, 0, "", "", "", "", "", url, 0, 0, 0, 0, "", "", 0);
    }

    private static void open(Activity activity, Class<?> screen, TopNewsInfo newsInfo, String index, String from) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("topNewsInfo", newsInfo);
        // The type is read from the entity and also sent as its own extra.
        intent.putExtra("type", newsInfo.getType());
        intent.putExtra("from", from);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
