/*
 * Asks the server for the videos related to one video, sending the type and an id cut out of the
 * video's address by UrlUtil.getNewsId.
 */
package com.oa.eastfirst.request;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.util.UrlUtil;

/**
 * The videos related to a video (a list of NewsEntity for the listener).
 */
public class ReviewRequester {
    public void request(String type, String url, AccountListener listener) {
        // The call is not enqueued here but handed with the listener to AccountRequest.send, which
        // decides how the answer reaches it.
        AccountRequest.send(ApiClient.create(ChannelApi.class).getRelatedVideos(ApiConfig.VIDEO_RELATED_URL, type,
                UrlUtil.getNewsId(url)), listener);
    }
}
