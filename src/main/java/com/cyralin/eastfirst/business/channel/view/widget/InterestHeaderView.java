/*
 * Builds a vertical stack of rows from InterestEntryManager's tag groups: one horizontal row per
 * group, with one text view per tag name. refresh rebuilds everything from scratch, so calling it
 * again after the groups change replaces the old rows. The constructor calls it once.
 */
package com.cyralin.eastfirst.business.channel.view.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.business.channel.data.model.InterestBasicTagInfo;
import com.cyralin.eastfirst.business.channel.manager.interest.InterestEntryManager;

import java.util.List;

/**
 * The interest tags above the headline list: one row a group.
 */
public class InterestHeaderView extends LinearLayout {

    public InterestHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        refresh();
    }

    public void refresh() {
        // Cleared first, so that when the groups are null the view ends up empty instead of
        // keeping stale rows.
        removeAllViews();
        List<List<InterestBasicTagInfo>> groups = InterestEntryManager.getInstance().getTagGroups();
        if (groups == null) {
            return;
        }
        for (List<InterestBasicTagInfo> group : groups) {
            LinearLayout row = new LinearLayout(getContext());
            for (InterestBasicTagInfo tag : group) {
                TextView tagView = new TextView(getContext());
                tagView.setText(tag.getName());
                tagView.setPadding(16, 8, 16, 8);
                row.addView(tagView);
            }
            addView(row);
        }
    }
}
