package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.ui.widget.PullToRefreshView;

/**
 * A related video tapped: the screen turns to it, with its comments and related videos, and plays it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final VideoDetailActivity activity;

    ItemClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoDetailActivity a = activity;
        TopNewsInfo info = new TopNewsInfo(a.videoNewsList.get(position));
        a.topNewsInfo = info;
        a.url = info.getUrl();
        a.videoLink = info.getVideo_link();
        a.topic = info.getTopic();
        a.source = info.getSource();
        a.date = info.getDate();
        a.newsType = info.getType();
        a.thumbUrl = info.getLbimg() == null || info.getLbimg().isEmpty() ? null : info.getLbimg().get(0).getSrc();
        a.titleView.setText(a.topic);
        a.sourceView.setText(a.source);
        a.dateView.setText(a.date);
        a.thumbImage.setVisibility(View.GONE);
        a.playImage.setVisibility(View.GONE);
        a.detailPresenter.setTopNewsInfo(info);
        a.commentAdapter.clear();
        // its comments turn the footer on when they have more pages
        ((PullToRefreshView) a.findViewById(R.id.pull_refresh_view)).setHasMore(false);
        a.loadReviews(a.newsIndex);
        a.refreshData();
        a.reportPageView();
        a.startPlayback();
        a.scrollView.scrollTo(0, 0);
    }
}
