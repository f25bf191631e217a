package com.oa.eastfirst.base;

/**
 * The oa side's screens: the app's screen base, which sets no content of its own.
 */
public class BaseActivity extends com.cyralin.eastfirst.common.view.activity.base.BaseActivity {
}
