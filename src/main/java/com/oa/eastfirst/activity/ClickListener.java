package com.oa.eastfirst.activity;

import android.view.View;

import com.gansutoutiao.news.R;

/**
 * The video screen's back, and its picture and play button, which start the video.
 */
class ClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    ClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            activity.finish();
        } else if (v.getId() == R.id.iv_video_thumb || v.getId() == R.id.iv_video_play) {
            activity.thumbImage.setVisibility(View.GONE);
            activity.playImage.setVisibility(View.GONE);
            activity.startPlayback();
        }
    }
}
