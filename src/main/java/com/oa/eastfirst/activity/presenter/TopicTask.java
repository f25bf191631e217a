/*
 * Runs off the main thread and blocks on the hot-news request for the presenter's news id and
 * type. When the response has stat 0, it posts the returned items to the main looper, where they
 * are appended to the presenter's topNewsList.
 */
package com.oa.eastfirst.activity.presenter;

import android.os.Handler;
import android.os.Looper;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.domain.HttpResult;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.List;

/** Fetches the hot news for the block under the article (shown with the related news). */
class TopicTask implements Runnable {
    private final NewsDetailPresenter presenter;

    TopicTask(NewsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            // toBlocking().first() rethrows a failed request as a RuntimeException, which the
            // catch below absorbs so the task ends quietly.
            final HttpResult<List<TopNewsInfo>> hot = ApiClient.create(ChannelApi.class)
                    .getArticleNews(ApiConfig.HOT_NEWS_URL, presenter.newsId, presenter.newsType).toBlocking().first();
            if (hot.stat == 0) {
                // Only stat 0 appends; any other stat leaves the list unchanged. The append itself
                // runs later, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> presenter.topNewsList.addAll(hot.data));
            }
        } catch (RuntimeException e) {
            // no hot news without the server
        }
    }
}
