package com.oa.eastfirst.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.oa.eastfirst.activity.view.AdsView;

/**
 * What the article is shared with, and the share panel of the screen.
 */
class AdLoader {
    private final AdsView view;
    private String[] share;

    AdLoader(Activity activity, AdsView view) {
        this.view = view;
    }

    /** True when there is an address to share. */
    boolean prepare(String title, String subTitle, String text, String imageUrl, String url, String newsType,
                    String logShareUrl) {
        share = new String[]{title, subTitle, text, imageUrl, url, newsType, logShareUrl};
        return !TextUtils.isEmpty(url);
    }

    void show() {
        if (share != null) {
            view.shareNews(share[0], share[1], share[2], share[3], share[4], share[5], share[6]);
        }
    }
}
