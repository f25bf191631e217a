/*
 * Keeps the user's favourite articles. Additions and removals are posted to the server with the
 * account id, device id, article id and topic, and only when the request succeeds is the local set
 * of ids updated and the caller's listener told; a failure goes straight to the listener and
 * leaves the local set as it was. isFavorite answers from that local set alone, without a network
 * call, and all callers share one eagerly created instance.
 */
package com.oa.eastfirst.util.helper;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.loader.PageStatsReporter;
import com.oa.eastfirst.util.SpUtil;
import com.oa.eastfirst.util.UrlUtil;

import java.util.Map;

/**
 * The user's favourite articles: kept on the server (by account, or by device when logged out),
 * and their ids in the preferences.
 */
public class FavoriteHelper {
    private static final FavoriteHelper instance = new FavoriteHelper();
    /**
     * The stored value is a run of ids, each wrapped in bars, for example "|a||b|"; the wrapping
     * keeps id "a" from matching inside "|ab|".
     */
    private static final String KEY = "favorite_ids";

    public static FavoriteHelper getInstance() {
        return instance;
    }

    public boolean isFavorite(TopNewsInfo newsInfo) {
        return SpUtil.getString(AppUtils.getAppContext(), KEY, "").contains("|" + UrlUtil.getNewsId(newsInfo.getUrl()) + "|");
    }

    public void addFavorite(TopNewsInfo newsInfo, AccountListener listener) {
        change(ApiConfig.FAVORITE_ADD_URL, newsInfo, listener, true);
    }

    public void removeFavorite(TopNewsInfo newsInfo, AccountListener listener) {
        change(ApiConfig.FAVORITE_REMOVE_URL, newsInfo, listener, false);
    }

    private void change(String url, TopNewsInfo newsInfo, final AccountListener listener, final boolean add) {
        final String id = "|" + UrlUtil.getNewsId(newsInfo.getUrl()) + "|";
        Map<String, String> fields = PageStatsReporter.fields("accid", UserHelper.getInstance(AppUtils.getAppContext()).getAccid(),
                "ime", DeviceInfo.getDeviceId(), "id", UrlUtil.getNewsId(newsInfo.getUrl()), "topic", newsInfo.getTopic());
        AccountRequest.send(ApiClient.create(ChannelApi.class).post(url, fields), new AccountListener() {
            @Override
            public boolean OnSucess(Object result) {
                // Removing the id before appending keeps each id at most once: adding "a" to
                // "|a||b|" gives "|b||a|", and removing it gives "|b|".
                String ids = SpUtil.getString(AppUtils.getAppContext(), KEY, "").replace(id, "");
                SpUtil.putString(AppUtils.getAppContext(), KEY, add ? ids + id : ids);
                return listener.OnSucess(result);
            }

            @Override
            public boolean onError(int code) {
                return listener.onError(code);
            }
        });
    }
}
