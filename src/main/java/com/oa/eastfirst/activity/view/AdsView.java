package com.oa.eastfirst.activity.view;

/**
 * A screen that shares its article.
 */
public interface AdsView {
    void shareNews(String title, String desc, String shareText, String shareImageUrl, String shareUrl, String newsType,
                   String logShareUrl);
}
