package com.cyralin.eastfirst.common.view.activity;

import com.cyralin.eastfirst.common.view.activity.base.SimplePageActivity;
import com.gansutoutiao.news.R;

/**
 * The pushed news; the app keeps none of them.
 */
public class PushNewsActivity extends SimplePageActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_push_news;
    }
}
