/*
 * Asks the related-news address for the news tied to an article. The article is identified by the
 * id taken from its URL, together with the given news type. AccountRequest delivers the answer to
 * the listener.
 */
package com.oa.eastfirst.loader;

import android.app.Activity;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.UrlUtil;

/**
 * The extras under an article: the news related to it.
 */
public class ActionHelper {
    public void load(Activity activity, TopNewsInfo newsInfo, String newsType, AccountListener listener) {
        AccountRequest.send(ApiClient.create(ChannelApi.class).getArticleNews(ApiConfig.RELATED_NEWS_URL,
                UrlUtil.getNewsId(newsInfo.getUrl()), newsType), listener);
    }
}
