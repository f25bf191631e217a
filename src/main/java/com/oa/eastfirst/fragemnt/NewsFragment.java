/*
 * Lists one channel's news: onCreateView builds the list and calls refresh, which fetches the
 * channel's items on an IO thread and refills the shared news list on the main thread; a tap sends
 * the item at that position to NewsNavigator. The channel is read from the arguments under
 * "channel". Subclasses can change the adapter, list address, empty text and tap action through
 * the protected hooks.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.NewsNavigator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One channel's news from the server: title, source, time and a picture when the item has one; a
 * tap opens the article. The rows take the day or night colours as they are made (the news tab
 * makes its pages again when the theme changes).
 */
public class NewsFragment extends BaseFragment {
    /**
     * Shared by the adapter and openItem, so a position from the list view indexes straight into
     * it; refresh clears and refills it in place rather than replacing it.
     */
    protected final List<NewsEntity> news = new ArrayList<>();
    protected BaseAdapter adapter;
    private TextView emptyView;
    /**
     * The fetch in flight, kept so onDestroyView can cancel it before the views it writes to go
     * away.
     */
    private Subscription loading;

    public NewsFragment() {
    }

    public NewsFragment(FragmentActivity activity, TitleInfo channel) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_news);
        emptyView = (TextView) view.findViewById(R.id.tv_news_empty);
        adapter = createAdapter();
        list.setAdapter(adapter);
        // The empty view is both status text and retry button: it shows the loading, empty or
        // failed text, and tapping it fetches again.
        list.setEmptyView(emptyView);
        list.setOnItemClickListener((parent, item, position, id) -> openItem(position));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The first fetch starts only here, once adapter and emptyView exist, because refresh
        // returns early while emptyView is null.
        refresh();
        return view;
    }

    protected BaseAdapter createAdapter() {
        return new NewsAdapter();
    }

    /** Opens the article. */
    protected void openItem(int position) {
        NewsEntity entity = news.get(position);
        // The position, as a string, and the "newsList" label go to NewsNavigator with the
        // article; the third argument is passed empty.
        NewsNavigator.openNews(getActivity(), new TopNewsInfo(entity), String.valueOf(position), "", "newsList");
    }

    protected String getListUrl() {
        return ApiConfig.NEWS_LIST_URL;
    }

    protected int getEmptyText() {
        return R.string.news_empty;
    }

    @Override
    public void onDestroyView() {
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
        // Each call assigns loading; the network work runs on an IO thread and both callbacks run
        // on the main thread, where views may be touched.
        loading = ApiClient.create(ChannelApi.class).getNewsList(getListUrl(), channel.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NewsEntity>>() {
                    @Override
                    public void call(List<NewsEntity> list) {
                        // Clear then addAll replaces the whole page; the empty text is set after
                        // the data, so it is what shows when the server returns an empty list.
                        news.clear();
                        news.addAll(list);
                        adapter.notifyDataSetChanged();
                        emptyView.setText(getEmptyText());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        emptyView.setText(R.string.news_load_failed);
                    }
                });
    }

    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return news.size();
        }

        @Override
        public NewsEntity getItem(int position) {
            return news.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are inflated once and then reused, so every field, the title colour and the
            // picture's visibility are set again on each call so that a recycled row keeps nothing
            // of its old item.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            }
            NewsEntity entity = getItem(position);
            TextView title = (TextView) view.findViewById(R.id.tv_news_title);
            title.setText(entity.getTopic());
            title.setTextColor(parent.getResources().getColor(BaseApplication.isNightMode ? R.color.font_title_night : R.color.font_title_day));
            ((TextView) view.findViewById(R.id.tv_news_source)).setText(entity.getSource());
            ((TextView) view.findViewById(R.id.tv_news_date)).setText(entity.getDate());
            // Only the first mini image is shown; a null or empty list hides the picture view, so
            // the row collapses to text.
            boolean picture = entity.getMiniimg() != null && !entity.getMiniimg().isEmpty();
            ImageView pictureView = (ImageView) view.findViewById(R.id.iv_news_picture);
            pictureView.setVisibility(picture ? View.VISIBLE : View.GONE);
            if (picture) {
                ImageLoader.loadImage(parent.getContext(), pictureView, entity.getMiniimg().get(0).getSrc());
            }
            return view;
        }
    }
}
