/*
 * Reuses NewsDetailHardwareActivity for video pages with the h5 video layout and a non-opaque
 * title bar. The title-action, title-bar and share-button hooks are left as no-ops.
 */
package com.oa.eastfirst.activity;

import com.gansutoutiao.news.R;

public class VideoDetailHardwareActivity extends NewsDetailHardwareActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail_h5;
    }

    @Override
    protected boolean isTitleBarOpaque() {
        return false;
    }

    @Override
    public void updateTitleActions(int preload) {

    }

    @Override
    public void hideTitleBar() {

    }

    @Override
    public void setShareButtonState(int shareButtonState) {

    }

    @Override
    public void animateShareButton(int shareButtonState) {

    }
}
