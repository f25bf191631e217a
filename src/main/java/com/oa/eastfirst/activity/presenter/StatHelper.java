/*
 * Requests the detail-page ads for the news type, passes the top and bottom entries to the
 * NewsDetailView, and then hides the view's ad-loading state. report posts an ad click with its
 * action, the ad's URL and the news id.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Activity;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.activity.view.NewsDetailView;
import com.oa.eastfirst.loader.PageStatsReporter;

import java.util.Map;

/**
 * The ads of the article page and the report of their clicks.
 */
class StatHelper {
    private final Activity activity;
    private final NewsDetailView view;
    private final String newsType;

    StatHelper(Activity activity, NewsDetailView view, String newsId, String newsType) {
        this.activity = activity;
        this.view = view;
        this.newsType = newsType;
    }

    /** Shows the ad of the place ("top", "bottom"), or of every place for null. */
    void request(final String place) {
        AccountRequest.send(ApiClient.create(ChannelApi.class).getDetailAds(ApiConfig.DETAIL_AD_URL, newsType),
                new AccountRequest(activity, null) {
                    @Override
                    public boolean OnSucess(Object result) {
                        Map<String, NewsEntity> ads = (Map<String, NewsEntity>) result;
                        // With place null, both slots may be filled; with "top" or "bottom", only
                        // that slot. A slot missing from the returned map is skipped.
                        if (ads.get("top") != null && (place == null || "top".equals(place))) {
                            view.showTopAd(ads.get("top"));
                        }
                        if (ads.get("bottom") != null && (place == null || "bottom".equals(place))) {
                            view.showBottomAd(ads.get("bottom"));
                        }
                        // Runs on every successful response, even when neither slot was filled.
                        view.hideLoadingAds();
                        return super.OnSucess(result);
                    }
                });
    }

    /**
     * ad must not be null, since its URL is read directly.
     */
    void report(String action, NewsEntity ad, String newsId) {
        PageStatsReporter.post(ApiConfig.AD_CLICK_URL, "action", action, "url", ad.getUrl(), "newsid", newsId);
    }
}
