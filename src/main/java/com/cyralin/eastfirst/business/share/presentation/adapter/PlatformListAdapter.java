/*
 * Adapts Platform items to a RecyclerView and holds the shared bind routine that the grid adapter
 * also uses. bind inflates item_share_platform when no view is given, sets the icon, the label and
 * the platform id as the view id, and attaches the listener when one is set.
 */
package com.cyralin.eastfirst.business.share.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.gansutoutiao.news.R;

import java.util.List;

/**
 * The share sheet in a row (live style); a cell bears its platform's id, as in the grid.
 */
public class PlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Platform> platforms;
    private View.OnClickListener listener;

    public PlatformListAdapter(Context context, List<Platform> platforms) {
        this.context = context;
        this.platforms = platforms;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the first platform with no listener only to create the view; onBindViewHolder then
        // rebinds it with the right platform and listener. This relies on the list being
        // non-empty, which holds whenever RecyclerView asks for a holder, since getItemCount is
        // the list's size.
        return new RecyclerView.ViewHolder(bind(context, null, parent, platforms.get(0), null)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(context, holder.itemView, null, platforms.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    static View bind(Context context, View view, ViewGroup parent, Platform platform, View.OnClickListener listener) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share_platform, parent, false);
        }
        ((ImageView) view.findViewById(R.id.iv_platform)).setImageResource(platform.getImage());
        ((TextView) view.findViewById(R.id.tv_platform)).setText(platform.getTag());
        // The view id carries the platform id, so a single click listener can tell cells apart
        // through getId().
        view.setId(platform.getId());
        // A null listener leaves in place any listener already set on a recycled view.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }
}
