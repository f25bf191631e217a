package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list that does not scroll itself (it lies in the article's scroll view): one row a child.
 */
public class LinearLayoutListView extends LinearLayout {
    private BaseAdapter adapter;

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        updateNightView();
    }

    public void notifyDataSetChanged(BaseAdapter adapter) {
        this.adapter = adapter;
        updateNightView();
    }

    /** After rows were inserted at the top. */
    public void insertNotifyDataSetChanged(BaseAdapter adapter) {
        notifyDataSetChanged(adapter);
    }

    /** Makes the rows again, so they take the day or night colours. */
    public void updateNightView() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
