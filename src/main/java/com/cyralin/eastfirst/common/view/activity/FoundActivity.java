package com.cyralin.eastfirst.common.view.activity;

import com.cyralin.eastfirst.common.view.activity.base.SimplePageActivity;
import com.gansutoutiao.news.R;

/**
 * The discover page; the app keeps nothing for it.
 */
public class FoundActivity extends SimplePageActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_found;
    }
}
