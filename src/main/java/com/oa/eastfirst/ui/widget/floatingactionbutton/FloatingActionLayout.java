/*
 * Inflates the bar's layout into itself and wires its four buttons to one click handler, which
 * sends each tap to the one ButtonClickListener. Callers set the comment count text and the saved
 * icon, and refresh the background when the night mode changes.
 */
package com.oa.eastfirst.ui.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

/**
 * The article's bottom bar: write a comment, the comment count (to the comments), save, share.
 */
public class FloatingActionLayout extends LinearLayout implements View.OnClickListener {
    public interface ButtonClickListener {
        void onCommentClick();

        void onCommentCountClick();

        void onSaveClick();

        void onShareClick();
    }

    private final TextView countView;
    private final ImageView saveView;
    private ButtonClickListener listener;

    public FloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_fab, this);
        countView = (TextView) findViewById(R.id.tv_fab_count);
        saveView = (ImageView) findViewById(R.id.iv_fab_save);
        findViewById(R.id.tv_fab_comment).setOnClickListener(this);
        countView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        findViewById(R.id.iv_fab_share).setOnClickListener(this);
        // Takes the current mode's background at creation; updateNightView must be called again
        // when BaseApplication.isNightMode changes.
        updateNightView();
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setCommentNum(String num) {
        // The count is shown exactly as given, so any formatting is the caller's.
        countView.setText(num);
    }

    public void changeSaveBtnImage(boolean saved) {
        // Only the icon changes; the saved state itself is kept elsewhere, and the caller must
        // call this after each save or unsave.
        saveView.setImageResource(saved ? R.drawable.favorite_yes : R.drawable.favorite_no);
    }

    public void updateNightView() {
        setBackgroundResource(BaseApplication.isNightMode ? R.color.bg_news_night : R.color.bg_news_day);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        // The comment button is matched by id, the count and save buttons by reference, and any
        // other view falls through to share; in the constructor that can only be the share button.
        if (v.getId() == R.id.tv_fab_comment) {
            listener.onCommentClick();
        } else if (v == countView) {
            listener.onCommentCountClick();
        } else if (v == saveView) {
            listener.onSaveClick();
        } else {
            listener.onShareClick();
        }
    }
}
