/*
 * Stacks its children from the layout above a footer that loads more. setHasMore shows or hides
 * the footer, a tap on it switches its text to the loading message and asks the listener for the
 * next page, and onFooterRefreshComplete puts the text back.
 */
package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;

/**
 * Its content with a "more" footer below, shown while there is more to load; a tap on it asks the
 * listener for the next page.
 */
public class PullToRefreshView extends LinearLayout {
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private final TextView footer;
    private OnFooterRefreshListener listener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new TextView(context);
        footer.setId(R.id.tv_footer_more);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setText(R.string.load_more_comments);
        // Hidden until setHasMore(true), so a view with nothing more to load shows no footer.
        footer.setVisibility(GONE);
        footer.setOnClickListener(v -> {
            // With no listener set, a tap does nothing and the text stays as it was, so the footer
            // is not left saying loading.
            if (listener != null) {
                footer.setText(R.string.loading);
                listener.onFooterRefresh(this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so it comes below every child from the layout file.
        addView(footer);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        footer.setVisibility(hasMore ? VISIBLE : GONE);
    }

    public void onFooterRefreshComplete(boolean done) {
        // Only the text is restored; visibility stays as setHasMore last left it.
        footer.setText(R.string.load_more_comments);
    }
}
