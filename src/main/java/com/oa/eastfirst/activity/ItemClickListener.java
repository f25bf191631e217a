/*
 * Turns the video screen to a tapped related video. A TopNewsInfo built from the list entry
 * becomes the current item, and its fields go into the activity's fields and title views. The
 * presenter, the comment list, the related list and the player are then reset and restarted, in
 * that order.
 */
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
        // The position indexes videoNewsList directly, so the list view must show that list with
        // no extra header rows.
        TopNewsInfo info = new TopNewsInfo(activity.videoNewsList.get(position));
        activity.topNewsInfo = info;
        activity.url = info.getUrl();
        activity.videoLink = info.getVideo_link();
        activity.topic = info.getTopic();
        activity.source = info.getSource();
        activity.date = info.getDate();
        activity.newsType = info.getType();
        // The thumbnail is the src of the first lbimg entry; a null or empty lbimg list gives null
        // instead of an index error.
        activity.thumbUrl = info.getLbimg() == null || info.getLbimg().isEmpty() ? null : info.getLbimg().get(0).getSrc();
        activity.titleView.setText(activity.topic);
        activity.sourceView.setText(activity.source);
        activity.dateView.setText(activity.date);
        // The thumbnail and play overlays are hidden because playback starts at once below.
        activity.thumbImage.setVisibility(View.GONE);
        activity.playImage.setVisibility(View.GONE);
        activity.detailPresenter.setTopNewsInfo(info);
        // Old comments are cleared before loadReviews, so the new video's comments are not mixed
        // with the previous video's.
        activity.commentAdapter.clear();
        // its comments turn the footer on when they have more pages
        ((PullToRefreshView) activity.findViewById(R.id.pull_refresh_view)).setHasMore(false);
        activity.loadReviews(activity.newsIndex);
        activity.refreshData();
        activity.reportPageView();
        activity.startPlayback();
        // Back to the top, so the new title and player are in view.
        activity.scrollView.scrollTo(0, 0);
    }
}
