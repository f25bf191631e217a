package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * The discover page: the server's page ("found" of the mine page's config) in the web screen.
 */
public class FoundActivity extends IntegralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", PrefsUtil.getString(this, "found", ""));
        super.onCreate(savedInstanceState);
    }
}
