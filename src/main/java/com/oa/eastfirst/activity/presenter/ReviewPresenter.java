/*
 * Loads an article's comments page by page into a ShareView and posts new comments or replies.
 * Each request goes through AccountRequest.send with an anonymous AccountRequest callback. The
 * opening page reaches the view whole; later pages are appended, or else end the paging. A
 * successful post is broadcast through NotifyCenter with the returned comment wrapped with this
 * presenter's news, and belongsToNews lets receivers match a broadcast to this article.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.activity.view.ShareView;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.ui.widget.MToast;
import com.oa.eastfirst.util.UrlUtil;

/**
 * An article's comments: the pages shown on the view, and posting, announced to the app as
 * -11 (a comment) or -12 (a reply) with the news it belongs to.
 */
public class ReviewPresenter {
    private final Activity activity;
    private final ShareView view;
    private final TopNewsInfo newsInfo;
    private final String newsId;

    public ReviewPresenter(Activity activity, ShareView view, TopNewsInfo newsInfo, String newsIndex, String newsType) {
        this.activity = activity;
        this.view = view;
        this.newsInfo = newsInfo;
        // The id is derived once from the news URL. Every request and the belongsToNews comparison
        // use it.
        this.newsId = UrlUtil.getNewsId(newsInfo.getUrl());
    }

    public void loadReviews() {
        // An empty start key asks for the first page, and first=true sends the result to
        // onReviewLoaded even when the page holds no comments.
        load("", true);
    }

    /** The page that starts at the given end key. */
    public void loadComments(String startKey) {
        load(startKey, false);
    }

    /**
     * first decides how a result reaches the view. The opening page is always passed on whole,
     * while a later page is appended only if it has comments; otherwise paging is reported
     * finished.
     */
    private void load(String startKey, final boolean first) {
        AccountRequest.send(ApiClient.create(ChannelApi.class).getReviews(ApiConfig.COMMENT_LIST_URL, newsId, startKey),
                new AccountRequest(activity, null) {
                    @Override
                    public boolean OnSucess(Object result) {
                        ReviewInfo page = (ReviewInfo) result;
                        if (first) {
                            view.onReviewLoaded(page);
                        } else if (page.getCommentList() != null && !page.getCommentList().isEmpty()) {
                            view.onMoreReviewsLoaded(page);
                        } else {
                            // A null or empty list on a later page means nothing is left, so the
                            // view stops asking for more.
                            view.onLoadMoreDone();
                        }
                        return super.OnSucess(result);
                    }

                    @Override
                    public boolean onError(int code) {
                        // A failed later page ends the load-more state so the list is not left
                        // waiting. A failed first page is left to the base handler.
                        if (!first) {
                            view.onLoadMoreDone();
                        }
                        return super.onError(code);
                    }
                });
    }

    public void postComment(final CommentInfo comment) {
        AccountRequest.send(ApiClient.create(ChannelApi.class).postComment(ApiConfig.COMMENT_POST_URL, newsId,
                AccountManager.getInstance(activity).getAccountId(), comment.getContent(), comment.getTorowkey()),
                new AccountRequest(activity, null) {
                    @Override
                    public boolean OnSucess(Object result) {
                        NotifyMsgEntity message = new NotifyMsgEntity();
                        // TextUtils.isEmpty covers both null and an empty reply key, giving -11.
                        // Any key marks a reply to that comment, giving -12.
                        message.setCode(TextUtils.isEmpty(comment.getTorowkey()) ? -11 : -12);
                        // The comment returned by the server is wrapped with this article's news,
                        // so receivers can check it with belongsToNews.
                        message.setData(new ReviewInfo((CommentInfo) result, newsInfo));
                        NotifyCenter.getInstance().post(message);
                        return super.OnSucess(result);
                    }

                    @Override
                    public boolean onError(int code) {
                        MToast.showToast(context, R.string.comment_failed, Toast.LENGTH_SHORT);
                        return super.onError(code);
                    }
                });
    }

    /**
     * True only when the review carries news whose URL yields the same id as this article; a null
     * review or null news gives false.
     */
    public boolean belongsToNews(ReviewInfo reviewInfo) {
        return reviewInfo != null && reviewInfo.getTopNewsInfo() != null
                && newsId.equals(UrlUtil.getNewsId(reviewInfo.getTopNewsInfo().getUrl()));
    }
}
