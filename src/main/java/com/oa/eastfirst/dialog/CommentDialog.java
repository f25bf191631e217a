/*
 * Shows a full-width comment box pinned to the bottom of the screen; the send button hands the
 * trimmed text to the listener set through setCommentListener, and only when that text is not
 * empty.
 */
package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gansutoutiao.news.R;

/**
 * The comment box at the bottom: the text typed, sent when not blank.
 */
public class CommentDialog extends Dialog {
    /**
     * Receives a comment on send; the dialog does not dismiss itself, so the receiver decides
     * whether to close it.
     */
    public interface CommentListener {
        void onSend(String text);
    }

    private CommentListener listener;

    public CommentDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCommentListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        // The window is adjusted after setContentView so the layout stretches to the screen width
        // while its height follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText text = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_comment_send).setOnClickListener(v -> {
            String comment = text.getText().toString().trim();
            // Trimming first means a comment of only spaces, such as "   ", becomes "" and is
            // dropped; with no listener set the tap does nothing.
            if (!TextUtils.isEmpty(comment) && listener != null) {
                listener.onSend(comment);
            }
        });
    }
}
