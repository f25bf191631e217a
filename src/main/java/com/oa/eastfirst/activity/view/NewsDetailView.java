package com.oa.eastfirst.activity.view;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

/**
 * The ads of the article page.
 */
public interface NewsDetailView {
    void showTopAd(NewsEntity newsEntity);

    void showBottomAd(NewsEntity newsEntity);

    void hideLoadingAds();
}
