package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;

/**
 * An activity of the mine page: the web screen on "activity_url", titled "activity_name".
 */
public class HuoDongActivity extends IntegralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("activity_url"));
        setTitle(getIntent().getStringExtra("activity_name"));
        super.onCreate(savedInstanceState);
    }
}
