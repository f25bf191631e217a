/*
 * Caches a row's child views by id, so each findViewById runs once per row. An id the row lacks is
 * cached as null and searched again on every call.
 */
package com.cyralin.common.base;

import android.util.SparseArray;
import android.view.View;

/**
 * A row's views, each looked up once.
 */
public class CommonViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    CommonViewHolder(View root) {
        this.root = root;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
