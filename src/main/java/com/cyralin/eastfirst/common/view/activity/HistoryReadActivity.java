/*
 * Feeds the base id-list screen its title and the stored read-history string for whoever is using
 * the app.
 */
package com.cyralin.eastfirst.common.view.activity;

import com.cyralin.eastfirst.common.view.activity.base.NewsIdsActivity;
import com.cyralin.eastfirst.utils.AppUtils;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.util.SpUtil;

/**
 * The articles read today, as the article screen keeps them ("read_cache_url" and the account).
 */
public class HistoryReadActivity extends NewsIdsActivity {
    @Override
    protected int titleRes() {
        return R.string.mine_history_read;
    }

    @Override
    protected String keptIds() {
        AccountManager account = AccountManager.getInstance(AppUtils.getAppContext());
        // The key is "read_cache_url" followed by the account id, or followed by "null" when
        // logged out, because concatenation turns null into that text. A missing entry gives an
        // empty string.
        return SpUtil.getString(AppUtils.getAppContext(), "read_cache_url" + (account.isLogin() ? account.getAccountId() : null), "");
    }
}
