/*
 * Turns the dialog's text into a CommentInfo, aimed at a row key for a reply or at none for a
 * top-level comment, hands it to the presenter and closes the dialog.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.dialog.CommentDialog;
import com.oa.eastfirst.domain.CommentInfo;

/**
 * Posts the typed comment, or the reply to the comment of the given row key.
 */
class CommentSendListener implements CommentDialog.CommentListener {
    private final NewsDetailHardwareActivity activity;
    private final String toRowkey;

    CommentSendListener(NewsDetailHardwareActivity activity) {
        // No target row key: a comment on the article itself.
        this(activity, null);
    }

    CommentSendListener(NewsDetailHardwareActivity activity, String toRowkey) {
        this.activity = activity;
        this.toRowkey = toRowkey;
    }

    @Override
    public void onSend(String text) {
        CommentInfo comment = new CommentInfo();
        comment.setContent(text);
        comment.setTorowkey(toRowkey);
        activity.presenter.postComment(comment);
        // Closes whatever dialog activity.commentDialog holds, as set where the box was opened.
        activity.commentDialog.dismiss();
    }
}
