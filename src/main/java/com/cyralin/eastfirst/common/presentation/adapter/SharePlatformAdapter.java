package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.gansutoutiao.news.R;

import java.util.List;

/**
 * A grid of share platforms: each one's icon and label; the grid hears the taps.
 */
public class SharePlatformAdapter extends BaseAdapter {
    private final Context context;
    private final List<Platform> platforms;

    public SharePlatformAdapter(Context context, List<Platform> platforms) {
        this.context = context;
        this.platforms = platforms;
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share_platform, parent, false);
        }
        ((ImageView) view.findViewById(R.id.iv_platform)).setImageResource(platforms.get(position).getImage());
        ((TextView) view.findViewById(R.id.tv_platform)).setText(platforms.get(position).getTag());
        return view;
    }
}
