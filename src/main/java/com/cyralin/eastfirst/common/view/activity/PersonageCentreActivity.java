/*
 * Shows the nickname and the account id of the LoginInfo passed in the intent as the page's two
 * rows.
 */
package com.cyralin.eastfirst.common.view.activity;

import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.common.view.activity.base.SimplePageActivity;
import com.gansutoutiao.news.R;

import java.util.Arrays;

/**
 * The personal centre: the account of the "loginInfo" extra.
 */
public class PersonageCentreActivity extends SimplePageActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_personage_centre;
    }

    @Override
    protected void loadRows() {
        LoginInfo info = (LoginInfo) getIntent().getSerializableExtra("loginInfo");
        // Without the extra no rows are set, so the list's empty view shows instead.
        if (info != null) {
            showRows(Arrays.asList(getString(R.string.mine_nickname, info.getNickname()), getString(R.string.mine_accid, info.getAccid())));
        }
    }
}
