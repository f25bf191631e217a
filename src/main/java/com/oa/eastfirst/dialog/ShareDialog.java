/*
 * The article's bottom menu: onCreate registers this dialog as the one click handler for the
 * share, favourite and four text-size views, and onClick closes the menu and forwards the choice
 * to the listener.
 */
package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.gansutoutiao.news.R;

/**
 * The article's menu: share, favourite and the text size.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    public interface ShareDialogListener {
        void onShare();

        void onFavorite();

        /** 0 small to 3 extra large. */
        void onTextSize(int index);
    }

    /**
     * The text-size views in ascending order; a view's index in this array is the number passed to
     * onTextSize, so reordering the array changes the sizes reported.
     */
    private static final int[] SIZES = {R.id.tv_menu_size_small, R.id.tv_menu_size_normal, R.id.tv_menu_size_large,
            R.id.tv_menu_size_xlarge};
    private ShareDialogListener listener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_menu);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_menu_share).setOnClickListener(this);
        findViewById(R.id.tv_menu_favorite).setOnClickListener(this);
        for (int id : SIZES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu closes on every tap, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_menu_share) {
            listener.onShare();
        } else if (v.getId() == R.id.tv_menu_favorite) {
            listener.onFavorite();
        } else {
            // Any other view is looked up in SIZES; tapping the large view, for example, matches
            // index 2 and reports onTextSize(2).
            for (int i = 0; i < SIZES.length; i++) {
                if (v.getId() == SIZES[i]) {
                    listener.onTextSize(i);
                }
            }
        }
    }
}
