package com.oa.eastfirst.loader;

import android.app.Activity;
import android.content.Context;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.NetUtil;
import com.oa.eastfirst.util.UrlUtil;

import java.io.File;

/**
 * Articles fetched from the server, kept as their JSON text in the app's files.
 */
public class CacheLoader {

    public static String dir(Context context) {
        return new File(context.getExternalFilesDir(null), "news").getPath();
    }

    /** The key of the article in the cache; empty when it is not there. */
    public String getCacheKey(Context context, TopNewsInfo newsInfo) {
        String key = NetUtil.toFileName(UrlUtil.getNewsId(newsInfo.getUrl()));
        return new File(dir(context), key).exists() ? key : "";
    }

    /** Fetches the article into the cache; the listener gets its id. */
    public void loadNews(Activity activity, TopNewsInfo newsInfo, AccountListener listener) {
        final String id = UrlUtil.getNewsId(newsInfo.getUrl());
        final String dir = dir(activity);
        AccountRequest.send(ApiClient.create(ChannelApi.class).getArticle(ApiConfig.ARTICLE_URL, id).map(body -> {
            JsonObject answer = new Gson().fromJson(body, JsonObject.class);
            if (answer.get("stat").getAsInt() != 0) {
                throw new IllegalStateException(answer.get("msg").getAsString());
            }
            FileCacheUtil.writeObject(answer.get("data").toString(), dir, NetUtil.toFileName(id));
            return id;
        }), listener);
    }
}
