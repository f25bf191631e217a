package com.oa.eastfirst.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;

/**
 * The task centre's header: back, the sign rules, the sign-in tab and the lucky-bag row.
 */
class TaskCenterClickListener implements View.OnClickListener {
    private final TaskCenterActivity activity;

    TaskCenterClickListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgbtn_titlebar_left) {
            activity.finish();
        } else if (id == R.id.tv_sign_rule) {
            new AlertDialog.Builder(activity).setTitle(R.string.sign_rule_title)
                    .setMessage(R.string.sign_rule).setPositiveButton(android.R.string.ok, null).show();
        } else if (id == R.id.rl_tab) {
            activity.takeLuckyBag();
        } else if (id == R.id.rl_lucklycontent) {
            openLuckyBag(activity);
        }
    }

    /** Takes the week's bag, or logs in first (request 4 reloads on return). */
    static void openLuckyBag(TaskCenterActivity activity) {
        if (AccountManager.getInstance(activity).isLogined()) {
            activity.loadLuckyBag();
        } else {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 4);
        }
    }
}
