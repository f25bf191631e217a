/*
 * A news-list page for one video channel. It supplies the video row layout and the video list
 * address, and opens a tapped row in the video detail screen with that row's position. While its
 * view exists, it listens on the shared notify center and patches a single row's comment count in
 * place, then redraws the list without reloading it.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.VideoDetailActivity;
import com.oa.eastfirst.adapter.VideoListAdapter;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * One video channel's videos from the server; a tap opens the video. The page shown takes the
 * comment count a video screen announces (code -8) for the row it was opened from.
 */
public class VideoFragment extends NewsFragment implements Observer {

    public VideoFragment() {
    }

    public VideoFragment(FragmentActivity activity, TitleInfo channel) {
        super(activity, channel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so messages arrive only while the view
        // exists. The two calls must stay paired, or the center keeps holding this fragment.
        NotifyCenter.getInstance().addObserver(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new VideoListAdapter(getActivity(), news, R.layout.item_newsdetail_video_expand);
    }

    @Override
    protected void openItem(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("topNewsInfo", new TopNewsInfo(news.get(position)));
        // The position is sent as a string. update parses a string position back out of the
        // message's entity, so a row sent as "3" is patched by a message whose entity carries "3".
        intent.putExtra("index", String.valueOf(position));
        intent.putExtra("restart", true);
        startActivity(intent);
    }

    @Override
    protected String getListUrl() {
        return ApiConfig.VIDEO_LIST_URL;
    }

    @Override
    protected int getEmptyText() {
        return R.string.video_empty;
    }

    @Override
    public void update(Observable observable, Object data) {
        NotifyMsgEntity message = (NotifyMsgEntity) data;
        // Every VideoFragment with a view is registered. getUserVisibleHint keeps a -8 message
        // from changing a channel page the user is not looking at.
        if (message.getCode() == -8 && getUserVisibleHint()) {
            NewsEntity count = (NewsEntity) message.getData();
            int position = Integer.parseInt(count.getPosition());
            // A position past the end is ignored rather than indexing out of range. For example,
            // 12 is skipped when the list now holds 10 rows.
            if (position < news.size()) {
                news.get(position).setComment_count(count.getComment_count());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
