/*
 * Declares the article screen's operations that its presenter drives: page rendering and loading
 * feedback, theme switching, the favourite and share controls, the news list under the article,
 * and dialogs. Skin ids follow the same convention the page callbacks use when building HTML: 0
 * for night, 1 for day.
 */
package com.oa.eastfirst.activity.view;

import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.List;

/**
 * The article page as its presenter drives it.
 */
public interface ReviewView {
    void showNativeWeb();

    void showOriginalWeb();

    /** 0 night, 1 day. */
    void applyTheme(int skinId);

    void showNightShade();

    void hideNightShade();

    void refreshNightViews();

    void setFavoriteOn();

    void setFavoriteOff();

    void showLoading();

    void showLoadFailed();

    void showNativeLoading();

    void hideNativeLoading();

    void setLoadProgress(int progress);

    void hideLoadProgress();

    void showCommentCount();

    void showTopNews(List<TopNewsInfo> list);

    void updateTitleActions(int preload);

    void hideTitleBar();

    void setShareButtonState(int shareButtonState);

    void animateShareButton(int shareButtonState);

    void releaseWebView();

    void showReplyDialog();

    void showPromptDialog();

    void onLoadMoreRetry();
}
