/*
 * Builds its screen in code: a vertical layout with a 48dp title bar whose back button finishes,
 * over a MyTuerView that loads the account's invited friends at once.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.view.MyTuerView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.gansutoutiao.news.R;

/**
 * Waking friends up: the invited friends, whose rows wake up those who brought nothing.
 */
public class WakeUpFriendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this, null);
        titleBar.setTitelText(getString(R.string.wake_up_friend_title));
        titleBar.setLeftBtnOnClickListener(this::finish);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 48)));
        MyTuerView friends = new MyTuerView(this);
        // No callback is passed, since nothing here waits for the answer.
        friends.loadData(null);
        // Height 0 with weight 1 makes the list fill all the space under the title bar.
        root.addView(friends, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
