/*
 * Fills the wallet screen from the money query, a wallet announcement request and a one-time
 * welcome dialog. fetchMoney delivers balance, yesterday's coins and the lifetime cash total, and
 * caches the answer in bonusMoney. The announcement arrives on its own, and announcementPending
 * makes it show only once both the announcement and a stat-0 money answer exist, whichever comes
 * second. While the first-open dialog is up, yesterday's coins are held back. They are shown from
 * the cached answer when OK is pressed.
 */
package com.cyralin.eastfirst.common.presentation.bonus;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.google.gson.Gson;
import com.gansutoutiao.news.R;
import com.cyralin.common.base.SimpleSubscriber;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.BonusMaruqeBean;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.presentation.mvp.BonusView;
import com.cyralin.eastfirst.common.view.widget.MineBonusDialog;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineBonusPresenter {

    private Activity activity;
    private BonusView.MineView view;
    private BonusDataLoader dataLoader;
    /**
     * The last stat-0 money answer. The dialog's OK button reads it to show yesterday's coins
     * later.
     */
    private BonusMoney bonusMoney;
    /**
     * Set by a stat-0 money answer and cleared once the announcement is shown. This keeps the
     * announcement off the view until balances are on screen.
     */
    private boolean announcementPending;
    private String announcement;
    private MineBonusDialog dialog;
    /**
     * True while the first-open dialog is up. While it is true, showYesterdayBonus does nothing.
     */
    private boolean dialogShown;

    public MineBonusPresenter(Activity activity, BonusView.MineView view) {
        this.activity = activity;
        this.view = view;
        this.dataLoader = new BonusDataLoader();
        this.announcementPending = false;
        this.announcement = null;
        this.dialogShown = false;
    }

    /**
     * Only the announcement request starts here. The balance is loaded by a separate call to
     * fetchMoney.
     */
    public void start() {
        fetchAnnouncement();
    }

    /**
     * Closes the dialog and clears dialogShown before showing yesterday's coins, because
     * showYesterdayBonus does nothing while the flag is set. If money has not arrived yet, the
     * coins are shown when MoneySubscriber completes.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();
            dialogShown = false;
            if (bonusMoney != null) {
                showYesterdayBonus(bonusMoney);
            }
        }
    };

    /**
     * 获取用户金币零钱
     */
    public void fetchMoney() {
        MoneySubscriber subscriber = new MoneySubscriber();
        dataLoader.fetchMoney(activity, subscriber);
    }

    public void showFirstOpenDialog() {
        // The flag is written false before the dialog opens, so the dialog appears once for as
        // long as that cached value lasts.
        boolean isFirstOpen = CacheUtils.getBoolean(AppUtils.getContext(), "bonus_first_open", true);
        if (isFirstOpen) {
            dialogShown = isFirstOpen;
            CacheUtils.putBoolean(AppUtils.getContext(), "bonus_first_open", false);
            MineBonusDialog.Builder builder = new MineBonusDialog.Builder(activity);
            builder.setOkButtonOnClickListener(okClickListener);
            dialog = builder.create();
            dialog.show();
        }
    }

    private void showYesterdayBonus(BonusMoney money) {
        // Parses the count as a whole number. An empty value, or one such as "12.5" that Integer
        // cannot read, shows 0.
        if (!dialogShown) {
            int yesterdayBonus = 0;
            String bonus = money.getYesterdaybonus();
            if (!TextUtils.isEmpty(bonus)) {
                try {
                    yesterdayBonus = Integer.valueOf(bonus);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            view.setYesterdayBonus(yesterdayBonus);
        }
    }

    private void showTotalMoney(BonusMoney money) {
        String totalmoney = money.getHistorytotalmoney();
        if (!TextUtils.isEmpty(totalmoney)) {
            float total = 0.0f;
            try {
                total = Float.valueOf(totalmoney);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (total >= 0) {
                String showvalue;
                // Worked case: "25000.5" is above 10000, so 2.50005 is formatted down to "2.50"
                // and the money_wan suffix is added. "123.456" is shown as "123.45".
                if (total > 10000.0f) {
                    showvalue = formatMoney(total / 10000) + AppUtils.getString(R.string.money_wan);
                } else {
                    showvalue = formatMoney(total);
                }
                String totalText = String.format(AppUtils.getString(R.string.show_money_total), showvalue);
                // The first three characters of the formatted text keep their size. The rest is
                // set to 12dp, because the true argument means density-independent pixels.
                int start = 3;
                int end = totalText.length();

                SpannableString totalSpan = new SpannableString(totalText);
                totalSpan.setSpan(
                        new AbsoluteSizeSpan(12, true),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                view.setTotalMoney(totalText, totalmoney, totalSpan);
            }
        }
    }

    /**
     * 金钱向下取舍，保留两位小数
     */
    private String formatMoney(float value) {
        // Passing Float.toString through BigDecimal keeps the decimal the float prints as. For
        // example, 0.29f floors to "0.29", not "0.28" from its binary expansion. The output uses
        // the default locale's number format with grouping off.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.FLOOR);
        nf.setGroupingUsed(false);
        return nf.format(new BigDecimal(Float.toString(value)));
    }

    /**
     * 获取钱包公告
     */
    private void fetchAnnouncement() {
        String url = ApiConfig.WALLET_ANNOUNCEMENT_URL;
        // Runs asynchronously through Retrofit. A failure is dropped, the announcement stays null
        // and it is never shown.
        ApiClient.create(ChannelApi.class)
                .getWalletAnnouncement(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        handleAnnouncement(response);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        //do nothing
                    }
                });
    }

    private void handleAnnouncement(Response<String> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The body is already a String, so toString returns it as it is.
            String body = response.body().toString();
            BonusMaruqeBean maruqe = parseAnnouncement(body);
            if (maruqe != null) {
                announcement = maruqe.getWallet_announcement();
                showAnnouncement();
            }
        }
    }

    private void showAnnouncement() {
        // Shows the announcement only when both it and a stat-0 money answer are present. It is
        // called from both arrival paths, so the order of arrival does not matter.
        if (!TextUtils.isEmpty(announcement)) {
            if (announcementPending) {
                announcementPending = false;
                view.setAnnouncement(announcement);
            }
        }
    }

    private BonusMaruqeBean parseAnnouncement(String json) {
        BonusMaruqeBean maruqe = null;
        try {
            // A new Gson is built for each call. A body it cannot read gives null, and the
            // announcement is then never stored.
            Gson gson = new Gson();
            maruqe = gson.fromJson(json, BonusMaruqeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maruqe;
    }

    /**
     * Dismisses only the dialog. Network calls already started still run their callbacks.
     */
    public void close() {
        dismissDialog();
    }

    private void dismissDialog() {
        // dialogShown is left as it is here. Only the OK button clears it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Stores the delivered balance in doInBackground and applies it to the view in onCompleted.
     * The balance is ignored when it is null or its stat is not 0.
     */
    class MoneySubscriber extends SimpleSubscriber<BonusMoney> {

        BonusMoney money;

        @Override
        public boolean doInBackground(BonusMoney response) {
            return storeMoney(response);
        }

        public boolean storeMoney(BonusMoney response) {
            this.money = response;
            return false;
        }

        @Override
        public void onCompleted() {
            view.hideLoading();
            if (money != null) {
                int stat = money.getStat();
                // Only a stat-0 answer updates the view and the cache. Any other stat leaves the
                // previous values on screen.
                if (stat == 0) {
                    bonusMoney = money;
                    String bonus = money.getBonus();
                    String total = money.getMoney();

                    // 显示金币零钱
                    view.setBonusAndMoney(bonus, total);

                    // 显示昨日金币
                    showYesterdayBonus(money);

                    // 显示历史累计零钱
                    showTotalMoney(money);

                    // 显示钱包公告
                    announcementPending = true;
                    // Marks that balances are shown and tries the announcement now. If the
                    // announcement has not arrived yet, handleAnnouncement shows it later.
                    showAnnouncement();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure only the loading state is hidden. The earlier figures remain and no error
            // is shown.
            view.hideLoading();
        }
    }
}
