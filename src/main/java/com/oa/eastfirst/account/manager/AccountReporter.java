package com.oa.eastfirst.account.manager;

import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.loader.PageStatsReporter;

/**
 * Tells the server that the account has done one of its tasks.
 */
public class AccountReporter {
    public static void reportTask(String task) {
        AccountManager account = AccountManager.getInstance(AppUtils.getAppContext());
        if (account.isLogin()) {
            PageStatsReporter.post(ApiConfig.TASK_REPORT_URL, "accid", account.getAccountId(), "task", task);
        }
    }
}
