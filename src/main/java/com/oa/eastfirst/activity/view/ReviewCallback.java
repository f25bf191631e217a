package com.oa.eastfirst.activity.view;

/**
 * The video screen as its presenter and its player drive it.
 */
public interface ReviewCallback {
    void onReviewEmpty();

    void showFavoriteIcon();

    void hideFavoriteIcon();

    void showTipDialog();

    void onPageChanged(int page);

    void onProgressChanged(int progress);

    void onNetworkChanged();

    void showFloatingButton();

    void showShareMenu();
}
