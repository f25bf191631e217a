/*
 * Callbacks a news detail screen implements for loading, comment sending, retry, refresh, index
 * and mode.
 */
package com.cyralin.eastfirst.business.newsdetail.view;

/**
 * 新闻详情-view接口
 */
public interface NewsDetailView<T> {

    void onLoadStart();

    void onLoadFinished();

    void onCommentSent();

    void onRetry();

    void onRefresh();

    void setIndex(int index);

    void setLoading(boolean loading);

    void setMode(int mode);

}
