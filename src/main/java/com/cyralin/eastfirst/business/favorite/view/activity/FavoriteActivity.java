/*
 * Supplies NewsIdsActivity with the page title and with the kept favourite ids, read as one string
 * from the "favorite_ids" preference with an empty default.
 */
package com.cyralin.eastfirst.business.favorite.view.activity;

import com.cyralin.eastfirst.common.view.activity.base.NewsIdsActivity;
import com.cyralin.eastfirst.utils.AppUtils;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.util.SpUtil;

/**
 * The articles the user keeps as favourites (FavoriteHelper).
 */
public class FavoriteActivity extends NewsIdsActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_favorite;
    }

    @Override
    protected String keptIds() {
        return SpUtil.getString(AppUtils.getAppContext(), "favorite_ids", "");
    }
}
