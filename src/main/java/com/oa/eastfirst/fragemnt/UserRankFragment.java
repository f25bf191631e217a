/*
 * A rank page whose rows come from the user rank address, with each row's count shown through the
 * coins string; the rest of the page comes from RankFragment.
 */
package com.oa.eastfirst.fragemnt;

import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;

/**
 * The users with the most coins.
 */
public class UserRankFragment extends RankFragment {

    public static UserRankFragment newInstance() {
        return new UserRankFragment();
    }

    @Override
    protected String getUrl() {
        return ApiConfig.USER_RANK_URL;
    }

    @Override
    protected int getCountFormat() {
        return R.string.rank_coins;
    }
}
