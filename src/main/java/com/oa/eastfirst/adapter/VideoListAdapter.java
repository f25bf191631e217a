/*
 * Binds each video entity to a row of the layout given at construction. That layout must contain
 * the tv_video_item and iv_video_item views read here. Text, colour, duration and picture are all
 * set on every bind, so recycled rows carry nothing over.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

import java.util.List;
import java.util.Locale;

/**
 * Videos: picture, title, source, length and comment count.
 */
public class VideoListAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsEntity> list;
    /**
     * A layout resource id. The same adapter can serve differently styled lists as long as each
     * layout has these view ids.
     */
    private final int layout;

    public VideoListAdapter(Context context, List<NewsEntity> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        NewsEntity video = list.get(position);
        TextView title = (TextView) view.findViewById(R.id.tv_video_item_title);
        title.setText(video.getTopic());
        // Night mode is read at bind time, so a theme change applies when rows are redrawn.
        title.setTextColor(context.getResources().getColor(BaseApplication.isNightMode ? R.color.font_title_night : R.color.font_title_day));
        ((TextView) view.findViewById(R.id.tv_video_item_source)).setText(video.getSource());
        // The duration is read in milliseconds and truncated to whole seconds, so 125400 gives 125
        // s, shown as 02:05. Minutes do not roll over into hours, so 3725000 shows as 62:05.
        // Locale.US keeps the digits ASCII.
        int seconds = video.getVideoalltime() / 1000;
        ((TextView) view.findViewById(R.id.tv_video_item_time)).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        ((TextView) view.findViewById(R.id.tv_video_item_comment)).setText(context.getString(R.string.video_comment_count, video.getComment_count()));
        // With no pictures, null goes to the image loader; otherwise the first picture's source is
        // passed.
        ImageLoader.loadImage(context, (ImageView) view.findViewById(R.id.iv_video_item_img),
                video.getLbimg() == null || video.getLbimg().isEmpty() ? null : video.getLbimg().get(0).getSrc());
        return view;
    }
}
