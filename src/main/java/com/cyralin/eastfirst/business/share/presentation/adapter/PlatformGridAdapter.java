/*
 * Adapts a list of Platform items to a grid and reuses PlatformListAdapter.bind to inflate or
 * recycle each cell and fill its icon and label, so both adapters show cells the same way. The
 * item id is the platform's id, the same value bind sets as the cell's view id.
 */
package com.cyralin.eastfirst.business.share.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyralin.eastfirst.business.share.data.model.Platform;

import java.util.List;

/**
 * The share sheet's grid; a cell bears its platform's id, which the listener tells apart.
 */
public class PlatformGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Platform> platforms;
    private View.OnClickListener listener;

    public PlatformGridAdapter(Context context, List<Platform> platforms) {
        this.context = context;
        this.platforms = platforms;
    }

    /**
     * Applies to cells bound after this call; one listener serves every cell, and the cells are
     * told apart by view id.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Platform getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return platforms.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return PlatformListAdapter.bind(context, view, parent, platforms.get(position), listener);
    }
}
