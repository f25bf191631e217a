/*
 * Lists a day/night row and, when logged in, a logout row. A tap flips the mode or clears the
 * login, marks the result OK and rebuilds the rows.
 */
package com.cyralin.eastfirst.common.view.activity;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.base.SimplePageActivity;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: the day/night switch (the app's one night state, told with code 17) and, while
 * logged in, logging out. A change returns RESULT_OK.
 */
public class SettingActivity extends SimplePageActivity {
    public static final int REQUEST_CODE = 0x65;

    @Override
    protected int titleRes() {
        return R.string.mine_setting;
    }

    @Override
    protected void loadRows() {
        List<String> rows = new ArrayList<>();
        // Row 0 is always this switch, labelled from the current AppState.updating.
        rows.add(getString(AppState.updating ? R.string.setting_night_on : R.string.setting_night_off));
        if (UserHelper.getInstance(this).isLogin()) {
            rows.add(getString(R.string.setting_logout));
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // Position 1 exists only while logged in, so any other position is the logout row.
        if (position == 0) {
            AppState.updating = !AppState.updating;
            // Both flags are kept equal, then observers are told with 17.
            BaseApplication.isNightMode = AppState.updating;
            NotifyCenter.getInstance().sendNotify(17);
        } else {
            UserHelper.getInstance(this).setLoginInfo(null);
        }
        setResult(RESULT_OK);
        // Rebuilding relabels the switch and, after logout, drops the logout row.
        loadRows();
    }
}
