/*
 * Opens an item from the list under the article. An item whose type is loadToMain is the home row,
 * which goes through the presenter instead.
 */
package com.oa.eastfirst.activity;

import android.view.View;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.NewsNavigator;
import com.oa.eastfirst.view.OnClickListener;

/**
 * A news under the article opens; its last row leads home.
 */
class TopNewsItemClickListener implements OnClickListener {
    private final NewsDetailHardwareActivity activity;

    TopNewsItemClickListener(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        TopNewsInfo info = activity.topNewsList.get(position);
        // The constant-first equals makes an item with a null type open as news.
        if ("loadToMain".equals(info.getType())) {
            activity.presenter.openHome();
        } else {
            // The position is passed as text, together with the current article's url and the
            // newsDetailNews tag.
            NewsNavigator.openNews(activity, info, String.valueOf(position), activity.presenter.getUrl(), "newsDetailNews");
        }
    }
}
