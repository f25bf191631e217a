package com.cyralin.eastfirst.business.apprecommend.view.activity;

import com.cyralin.eastfirst.common.view.activity.IntegralActivity;

/**
 * The apps the server recommends: the web screen on the "url" extra.
 */
public class WebViewForAppRecommendActivity extends IntegralActivity {
}
