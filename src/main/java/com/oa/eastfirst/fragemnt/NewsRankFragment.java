/*
 * Ranks the most read news by pointing RankFragment at the news ranking address and formatting
 * each count with the reads string.
 */
package com.oa.eastfirst.fragemnt;

import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;

/**
 * The most read news.
 */
public class NewsRankFragment extends RankFragment {

    public static NewsRankFragment newInstance() {
        return new NewsRankFragment();
    }

    @Override
    protected String getUrl() {
        return ApiConfig.NEWS_RANK_URL;
    }

    @Override
    protected int getCountFormat() {
        return R.string.rank_reads;
    }
}
