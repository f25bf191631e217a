package com.cyralin.eastfirst.business.eastmark.presentation;

import android.view.View;
import android.widget.ImageView;

import com.gansutoutiao.news.R;

/**
 * The badge of a government account or of a big account, none for the others.
 */
public class EastMarkBadge {
    public static void setLevelIcon(ImageView icon, int isgov, int largev) {
        icon.setVisibility(isgov == 1 || largev == 1 ? View.VISIBLE : View.GONE);
        icon.setImageResource(isgov == 1 ? R.drawable.east_mark_gov : R.drawable.east_mark_v);
    }
}
