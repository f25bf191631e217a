/*
 * Fills the plain article page with the pushed news ids that JPushHelper keeps, leaving fetching,
 * rows and taps to NewsIdsActivity.
 */
package com.cyralin.eastfirst.common.view.activity;

import com.cyralin.eastfirst.common.domain.interactor.helper.jpush.JPushHelper;
import com.cyralin.eastfirst.common.view.activity.base.NewsIdsActivity;
import com.gansutoutiao.news.R;

/**
 * The pushed news kept on the device, newest first.
 */
public class PushNewsActivity extends NewsIdsActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_push_news;
    }

    @Override
    protected String keptIds() {
        return JPushHelper.getInstance(this).getPushNews();
    }
}
