/*
 * Parses the kept ids and asks the article list address for all of them in one request. It shows
 * the returned topics as rows in the order the server gives them. news holds the articles behind
 * the rows, so a row's position indexes it.
 */
package com.cyralin.eastfirst.common.view.activity.base;

import android.text.TextUtils;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.NewsNavigator;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A plain screen of articles the app keeps by their ids ("|id|id|", an id the article's address):
 * their titles, fetched by the last parts of the addresses; a tap opens the article.
 */
public abstract class NewsIdsActivity extends SimplePageActivity {
    private final List<TopNewsInfo> news = new ArrayList<>();

    /** The kept ids, as "|id|id|". */
    protected abstract String keptIds();

    @Override
    protected void loadRows() {
        List<String> ids = new ArrayList<>();
        for (String id : keptIds().split("\\|")) {
            if (!id.isEmpty()) {
                // Only the part after the last slash is sent. For "|a/b/12|c/34|" the parts are
                // "", "a/b/12" and "c/34", which gives "12,34"; an id without a slash is kept
                // whole.
                ids.add(id.substring(id.lastIndexOf('/') + 1));
            }
        }
        if (ids.isEmpty()) {
            // With no ids no request is made and the empty view shows.
            return;
        }
        ApiClient.create(ChannelApi.class).getNewsByIds(ApiConfig.ARTICLE_LIST_URL, TextUtils.join(",", ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A stat other than 0, a missing list or a failure leaves the rows as they
                    // were.
                    if (result.stat == 0 && result.data != null) {
                        news.addAll(result.data);
                        List<String> titles = new ArrayList<>();
                        for (TopNewsInfo info : news) {
                            titles.add(info.getTopic());
                        }
                        showRows(titles);
                    }
                }, error -> { });
    }

    @Override
    protected void onRowClick(int position) {
        NewsNavigator.openNews(this, news.get(position), String.valueOf(position), "", getClass().getSimpleName());
    }
}
