package com.oa.eastfirst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyralin.common.utils.prefs.PrefsUtil;

/**
 * The launcher: opens the main screen and closes. After it the app's first open is over.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsUtil.put(this, "is_app_first_open", false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
