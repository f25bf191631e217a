package com.oa.eastfirst.base;

/**
 * The oa screens share the app's screen base.
 */
public class BaseActivity extends com.cyralin.eastfirst.common.view.activity.base.BaseActivity {
}
