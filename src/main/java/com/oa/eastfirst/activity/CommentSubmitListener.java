package com.oa.eastfirst.activity;

import com.oa.eastfirst.dialog.CommentDialog;
import com.oa.eastfirst.domain.CommentInfo;

/**
 * Posts the typed comment on the video, or the reply to the comment of the given row key.
 */
class CommentSubmitListener implements CommentDialog.CommentListener {
    private final VideoDetailActivity activity;
    private final String toRowkey;

    CommentSubmitListener(VideoDetailActivity activity) {
        this(activity, null);
    }

    CommentSubmitListener(VideoDetailActivity activity, String toRowkey) {
        this.activity = activity;
        this.toRowkey = toRowkey;
    }

    @Override
    public void onSend(String text) {
        CommentInfo comment = new CommentInfo();
        comment.setContent(text);
        comment.setTorowkey(toRowkey);
        activity.reviewPresenter.postComment(comment);
        activity.commentInputDialog.dismiss();
    }
}
