/*
 * Keeps the video screen's favourite state in step with FavoriteHelper and builds the content of
 * the share panel. setTopNewsInfo must run first, because it sets the news that toggleFavorite and
 * share read and draws the initial icon. toggleFavorite flips the flag at once and asks
 * FavoriteHelper to add or remove. Its callback then either confirms with a toast and an icon
 * update, or flips the flag back.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.activity.view.AdsView;
import com.oa.eastfirst.activity.view.ReviewCallback;
import com.oa.eastfirst.activity.view.ShareView;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.loader.PageStatsReporter;
import com.oa.eastfirst.ui.widget.MToast;
import com.oa.eastfirst.util.ConnectUtil;
import com.oa.eastfirst.util.UrlUtil;
import com.oa.eastfirst.util.helper.EventReporter;
import com.oa.eastfirst.util.helper.FavoriteHelper;

/**
 * The video screen's news: its favourite and what it is shared with.
 */
public class VideoDetailPresenter {
    private final Activity activity;
    private final ReviewCallback view;
    private final AdsView adsView;
    private TopNewsInfo newsInfo;
    /**
     * Holds the intended state while a request is in flight, and is reverted on error.
     */
    private boolean favorited;

    public VideoDetailPresenter(Activity activity, ReviewCallback view, ShareView shareView, AdsView adsView) {
        this.activity = activity;
        this.view = view;
        this.adsView = adsView;
    }

    /** The news shown; the bar comes with its favourite state. */
    public void setTopNewsInfo(TopNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
        favorited = FavoriteHelper.getInstance().isFavorite(newsInfo);
        showFavorite();
        view.showFloatingButton();
    }

    public void toggleFavorite() {
        // When offline, nothing changes: the flag is not flipped, no event is logged and no
        // request is sent.
        if (!ConnectUtil.isNetworkAvailable(activity)) {
            MToast.showToast(activity, R.string.net_not_connect, Toast.LENGTH_SHORT);
            return;
        }
        favorited = !favorited;
        // Event "3" is logged for adding and "4" for removing.
        EventReporter.onEvent(favorited ? "3" : "4", null);
        AccountRequest callback = new AccountRequest(activity, null) {
            @Override
            public boolean OnSucess(Object result) {
                MToast.showToast(activity, favorited ? R.string.favorites_success : R.string.favorites_cancel_success,
                        Toast.LENGTH_SHORT);
                showFavorite();
                return super.OnSucess(result);
            }

            @Override
            public boolean onError(int code) {
                // Undoes the early flip. The icon was not redrawn when the flag flipped, so it
                // still shows the previous state.
                favorited = !favorited;
                return super.onError(code);
            }
        };
        if (favorited) {
            FavoriteHelper.getInstance().addFavorite(newsInfo, callback);
        } else {
            FavoriteHelper.getInstance().removeFavorite(newsInfo, callback);
        }
    }

    /** The share panel with the video's page, title and picture. */
    public void share() {
        String id = UrlUtil.getNewsId(newsInfo.getUrl());
        // With no pictures the image is empty; otherwise the first picture's source goes through
        // getNewsId.
        String image = newsInfo.getLbimg() == null || newsInfo.getLbimg().isEmpty() ? ""
                : UrlUtil.getNewsId(newsInfo.getLbimg().get(0).getSrc());
        // The title is the app name, and the topic serves as both description and share text. The
        // share URL is the news id, then "?", then the tracking parameters for the news type. The
        // bare id is passed for logging.
        adsView.shareNews(activity.getString(R.string.app_name), newsInfo.getTopic(), newsInfo.getTopic(), image,
                id + "?" + new PageStatsReporter(activity).buildShareParams(newsInfo.getType()), newsInfo.getType(), id);
    }

    private void showFavorite() {
        if (favorited) {
            view.showFavoriteIcon();
        } else {
            view.hideFavoriteIcon();
        }
    }
}
