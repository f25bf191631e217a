/*
 * Lists the news shown under an article, one item_top_news row per entry. An entry of type
 * "loadToMain" is drawn as a link row, with a fixed label in red and no source. Other entries show
 * their topic and source in the day or night title colour. Row taps are forwarded, with their
 * position, to the listener set by setClickListener.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.view.OnClickListener;

import java.util.List;

/**
 * The news under an article; the last row ("loadToMain") leads to the home screen.
 */
public class TopNewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<TopNewsInfo> list;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnClickListener clickListener;

    public TopNewsAdapter(Context context, List<TopNewsInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TopNewsInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_top_news, parent, false);
        }
        TopNewsInfo info = list.get(position);
        TextView title = (TextView) view.findViewById(R.id.tv_top_title);
        TextView source = (TextView) view.findViewById(R.id.tv_top_source);
        // The type alone decides the special row, whatever its position in the list.
        boolean home = "loadToMain".equals(info.getType());
        title.setText(home ? context.getString(R.string.load_to_main) : info.getTopic());
        // The colour is reset on every bind, so a recycled row never keeps another entry's colour.
        // Night mode is read at bind time, so a theme change shows once the list redraws.
        title.setTextColor(context.getResources().getColor(home ? R.color.main_red_day
                : BaseApplication.isNightMode ? R.color.font_title_night : R.color.font_title_day));
        source.setText(home ? "" : info.getSource());
        // Each bind captures the current position and replaces the listener on a recycled row, so
        // a tap reports the row as it is now.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, position);
            }
        });
        return view;
    }
}
