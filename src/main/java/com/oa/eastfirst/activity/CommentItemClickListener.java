/*
 * Handles taps inside a comment row of the article screen: the like button posts a like and
 * redraws, and any other view opens either login or a reply box bound to that comment. The news id
 * comes from the presenter's url, and the box is kept in the activity's commentDialog field, which
 * CommentSendListener later dismisses.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.view.WindowManager;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.dialog.CommentDialog;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.util.UrlUtil;

/**
 * A comment's like, and its reply (logged in: the comment box for the reply; else the login).
 */
class CommentItemClickListener implements com.oa.eastfirst.view.OnClickListener {
    private final NewsDetailHardwareActivity activity;

    CommentItemClickListener(NewsDetailHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        final CommentInfo comment = activity.commentAdapter.getItem(position);
        AccountManager account = AccountManager.getInstance(activity);
        if (view.getId() == R.id.tv_comment_ding) {
            // This AccountRequest has no dialog, so super.OnSucess only returns true.
            AccountRequest.send(ApiClient.create(ChannelApi.class).likeComment(ApiConfig.COMMENT_LIKE_URL,
                    UrlUtil.getNewsId(activity.presenter.getUrl()), comment.getRowkey(), account.getAccountId()),
                    new AccountRequest(activity, null) {
                        @Override
                        public boolean OnSucess(Object result) {
                            // The data, cast to Integer, is the comment's new like count.
                            comment.setDing((Integer) result);
                            // the list's rows are made again, as for a new text size
                            activity.refreshNightViews();
                            return super.OnSucess(result);
                        }
                    });
        } else if (!account.isLogin()) {
            // The login's result comes back under request code 2.
            activity.openLoginForResult(2);
        } else {
            activity.commentDialog = new CommentDialog(activity, R.style.comment_dialog);
            // The reply carries the tapped comment's row key as its target.
            activity.commentDialog.setCommentListener(new CommentSendListener(activity, comment.getRowkey()));
            activity.commentDialog.show();
            // Set after show so that the keyboard opens together with the box.
            activity.commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
