/*
 * Builds one ad row in code, with no layout: a title line above a grey source line. fillAd fills
 * both from a NewsEntity, and updataNightView recolours the title for the current mode.
 */
package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

/**
 * An ad in the article: its title and its source, marked as an ad.
 */
public class AdView extends LinearLayout {
    private final TextView title;
    private final TextView source;

    public AdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(24, 16, 24, 16);
        addView(title = new TextView(context));
        addView(source = new TextView(context));
        source.setTextColor(getResources().getColor(R.color.font_source));
        // Colours the title once at creation; nothing here watches BaseApplication.isNightMode, so
        // it must be called again after the mode changes.
        updataNightView();
    }

    public void fillAd(NewsEntity entity) {
        title.setText(entity.getTopic());
        // The entity's source is the format argument of ad_source, so that string decides how the
        // row is marked as an ad.
        source.setText(getResources().getString(R.string.ad_source, entity.getSource()));
    }

    public void updataNightView() {
        title.setTextColor(getResources().getColor(BaseApplication.isNightMode ? R.color.font_title_night : R.color.font_title_day));
    }
}
