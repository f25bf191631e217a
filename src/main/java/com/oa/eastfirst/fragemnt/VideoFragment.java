package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.VideoDetailActivity;
import com.oa.eastfirst.adapter.VideoListAdapter;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One video channel's videos from the server; a tap opens the video. The page shown takes the
 * comment count a video screen announces (code -8) for the row it was opened from.
 */
public class VideoFragment extends BaseFragment implements Observer {
    private final List<NewsEntity> videos = new ArrayList<>();
    private VideoListAdapter adapter;
    private TextView emptyView;
    private Subscription loading;

    public VideoFragment() {
    }

    public VideoFragment(FragmentActivity activity, TitleInfo channel) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_news);
        emptyView = (TextView) view.findViewById(R.id.tv_news_empty);
        adapter = new VideoListAdapter(getActivity(), videos, R.layout.item_newsdetail_video_expand);
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        list.setOnItemClickListener((parent, item, position, id) -> {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("topNewsInfo", new TopNewsInfo(videos.get(position)));
            intent.putExtra("index", String.valueOf(position));
            intent.putExtra("restart", true);
            startActivity(intent);
        });
        emptyView.setOnClickListener(v -> refresh());
        NotifyCenter.getInstance().addObserver(this);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        NotifyCenter.getInstance().deleteObserver(this);
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        if (emptyView == null) {
            return;
        }
        emptyView.setText(R.string.loading);
        TitleInfo channel = (TitleInfo) getArguments().getSerializable("channel");
        loading = ApiClient.create(ChannelApi.class).getNewsList(ApiConfig.VIDEO_LIST_URL, channel.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    videos.clear();
                    videos.addAll(list);
                    adapter.notifyDataSetChanged();
                    emptyView.setText(R.string.video_empty);
                }, error -> emptyView.setText(R.string.news_load_failed));
    }

    @Override
    public void update(Observable observable, Object data) {
        NotifyMsgEntity message = (NotifyMsgEntity) data;
        if (message.getCode() == -8 && getUserVisibleHint()) {
            NewsEntity count = (NewsEntity) message.getData();
            int position = Integer.parseInt(count.getPosition());
            if (position < videos.size()) {
                videos.get(position).setComment_count(count.getComment_count());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
