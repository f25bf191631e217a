/*
 * Requests the listed articles by their comma-joined ids and, on success, stores them in the news
 * cache directory under a name derived from the ids. ContentLoader looks the list up under that
 * same name.
 */
package com.oa.eastfirst.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.account.request.callback.AccountListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The news an article lists, fetched by their ids and cached under the list's name.
 */
public class ListLoader {

    static String listName(List<String> ids) {
        // The name depends on the ids and their order. Equal lists give equal hash codes, so the
        // name written here is the one buildHtml reads back.
        return "list" + ids.hashCode();
    }

    public void load(Activity activity, List<String> newsIds, AccountListener listener) {
        // Copied so the name computed when the answer arrives matches the ids that were sent, even
        // if the caller's list changes in the meantime.
        final List<String> ids = new ArrayList<>(newsIds);
        final String dir = CacheLoader.dir(activity);
        AccountRequest.send(ApiClient.create(ChannelApi.class).getNewsByIds(ApiConfig.ARTICLE_LIST_URL, TextUtils.join(",", ids))
                .map(result -> {
                    // Only a stat of 0 is cached. Every answer still goes on to the listener
                    // unchanged.
                    if (result.stat == 0) {
                        FileCacheUtil.writeObject(new ArrayList<>(result.data), dir, listName(ids));
                    }
                    return result;
                }), listener);
    }
}
