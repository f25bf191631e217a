/*
 * Inflates the title-bar layout into itself and wires its three children. The back view passes its
 * taps to a listener that the screen sets. The close view jumps back to the main screen through
 * ActivityCloser, and the title text is set from outside.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.utils.ActivityCloser;
import com.gansutoutiao.news.R;

/**
 * A screen's title bar: the back button, a second one that closes to the home screen when shown,
 * and the title.
 */
public class TitleBar extends RelativeLayout {
    private final TextView title;
    private final TextView close;
    private LeftBtnOnClickListener listener;

    public interface LeftBtnOnClickListener {
        void onClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the lookups below, or they would find no views.
        inflate(context, R.layout.layout_title_bar, this);
        title = (TextView) findViewById(R.id.title_bar_title);
        close = (TextView) findViewById(R.id.title_bar_close);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            // Taps before setLeftBtnOnClickListener is called, or after it is given null, do
            // nothing.
            if (listener != null) {
                listener.onClick();
            }
        });
        close.setOnClickListener(v -> ActivityCloser.close(getContext()));
    }

    public void setLeftBtnOnClickListener(LeftBtnOnClickListener listener) {
        this.listener = listener;
    }

    public void setTitelText(String text) {
        title.setText(text);
    }

    public void showLeftSecondBtn(boolean show) {
        close.setVisibility(show ? VISIBLE : GONE);
    }
}
