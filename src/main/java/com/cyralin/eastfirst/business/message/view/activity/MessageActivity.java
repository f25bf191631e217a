/*
 * Builds the message page's rows: the unread comment count and like count from the intent extras,
 * each defaulting to 0, then one three-line row per MessageManager message.
 */
package com.cyralin.eastfirst.business.message.view.activity;

import com.cyralin.eastfirst.common.domain.interactor.manager.MessageManager;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.cyralin.eastfirst.common.view.activity.base.SimplePageActivity;
import com.gansutoutiao.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: the unread comments and likes it is given, and the system messages, which
 * it marks read.
 */
public class MessageActivity extends SimplePageActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_message;
    }

    @Override
    protected void loadRows() {
        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.message_comments, getIntent().getIntExtra("comment_number", 0)));
        rows.add(getString(R.string.message_likes, getIntent().getIntExtra("zan_number", 0)));
        for (MessageInfo message : MessageManager.getInstance(this).getMessages()) {
            rows.add(message.getTitle() + "\n" + message.getContent() + "\n" + message.getTime());
        }
        showRows(rows);
        // Runs only after the rows are built, so the messages are shown in the state they had
        // before this call marks them read.
        MessageManager.getInstance(this).markAllRead();
    }
}
