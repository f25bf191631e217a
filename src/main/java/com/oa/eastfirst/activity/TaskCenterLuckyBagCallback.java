/*
 * Handles the server's answer to taking the lucky bag. An empty body or a nonzero stat shows a
 * failure toast, and a network failure shows a connection toast. Only a stat of 0 changes state.
 */
package com.oa.eastfirst.activity;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.LucklyBagEntity;
import com.oa.eastfirst.util.ThemeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lucky bag taken: its coins are shown, the kept sign data counts it and the bag's dot goes.
 */
class TaskCenterLuckyBagCallback implements Callback<LucklyBagEntity> {
    private final TaskCenterActivity activity;

    TaskCenterLuckyBagCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LucklyBagEntity> call, Response<LucklyBagEntity> response) {
        LucklyBagEntity bag = response.body();
        if (bag == null || bag.getStat() != 0) {
            ThemeUtils.showToast(ThemeUtils.getString(R.string.lucky_bag_failed));
            return;
        }
        // The bonus fills the placeholder in the lucky_bag_taken string.
        ThemeUtils.showToast(activity.getString(R.string.lucky_bag_taken, bag.getBonus()));
        // After the taken state is kept, todayTaked and canTakeToday mark today's bag as used; the
        // dialog is then shown with these values already set.
        activity.taskManager.keepLuckyBagTaken();
        activity.todayTaked = true;
        activity.canTakeToday = false;
        activity.showLuckyBagDialog();
    }

    @Override
    public void onFailure(Call<LucklyBagEntity> call, Throwable t) {
        ThemeUtils.showToast(ThemeUtils.getString(R.string.net_connect_failed));
    }
}
