package com.oa.eastfirst.request;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.domain.LucklyBagEntity;

import retrofit2.Callback;

/**
 * Takes this week's lucky bag for the account; the answer comes on the main thread.
 */
public class LuckyBagRequest {
    public void requestLuckyBag(String accid, Callback<LucklyBagEntity> callback) {
        ApiClient.create(ChannelApi.class).takeLuckyBag(ApiConfig.LUCKY_BAG_URL, accid).enqueue(callback);
    }
}
