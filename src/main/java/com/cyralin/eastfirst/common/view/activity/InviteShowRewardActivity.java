/*
 * Shows a share-your-earnings screen: a header scaled to screen width, a text carrying the user's
 * invite code, and a total earnings figure fetched over the network. onCreate applies the day or
 * night theme, lays out and colours the views, shows a progress dialog and starts loadBonusMoney.
 * When the fetch completes with stat 0, showHistoryMoney formats the total; a positive total also
 * renders the scroll view as a share image, fills the bonus description and turns on the share
 * button. A failed fetch or a non-zero stat shows a toast, and the progress dialog is hidden on
 * completion, on error and in onDestroy.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gansutoutiao.news.R;
import com.cyralin.common.base.SimpleSubscriber;
import com.cyralin.common.utils.ScreenUtils;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.eastlive.view.widge.LivePrefsHelper;
import com.cyralin.eastfirst.business.share.helper.ShareImageHelper;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.business.share.view.dialog.ShareLauncher;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.presentation.bonus.BonusDataLoader;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.DisallowInterceptTouchEventScrollView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.WProgressDialogWithNoBg;
import com.cyralin.eastfirst.utils.UserInfoManager;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteShowRewardActivity extends BaseActivity {

    private RelativeLayout topLayout;
    private LinearLayout bottomLayout;
    private TitleBar titleBar;
    private DisallowInterceptTouchEventScrollView scrollView;

    private ImageView topImage;
    private ImageView bottomImage;
    private TextView desText;
    private TextView moneyText;
    private TextView shareText;
    private TextView inviteDesText;
    private View lineView;
    private View nightView;

    /**
     * Created lazily by showProgress and reused; hideProgress does nothing if it was never
     * created.
     */
    private WProgressDialogWithNoBg progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.updating) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_show_reward);
        AppUtils.setupActivity(this);
        // Layout comes first because applyThemeColors writes to the views it looks up.
        initLayout();
        applyThemeColors();
        showProgress();
        loadBonusMoney();
    }

    private void initLayout() {
        initTitleBar();
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        scrollView = (DisallowInterceptTouchEventScrollView) findViewById(R.id.scrollView);

        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        desText = (TextView) findViewById(R.id.tv_des);
        moneyText = (TextView) findViewById(R.id.tv_money);
        shareText = (TextView) findViewById(R.id.activity_show_reward_tv_share);
        inviteDesText = (TextView) findViewById(R.id.tv_invite_des);
        lineView = findViewById(R.id.line);
        nightView = findViewById(R.id.night_view);

        // The header spans the full screen width at a 720:460 ratio; a 1080px wide screen gives
        // 1080*460/720 = 690px tall.
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(this);
        lp.height = (int) (ScreenUtils.getScreenWidth(this) * 460.0 / 720.0);
        topLayout.setLayoutParams(lp);

        // The bottom image keeps a 640:224 ratio; 1080px wide gives 378px tall.
        ViewGroup.LayoutParams bottomLP = bottomImage.getLayoutParams();
        bottomLP.width = ScreenUtils.getScreenWidth(this);
        bottomLP.height = (int) (ScreenUtils.getScreenWidth(this) * 224.0 / 640.0);
        bottomImage.setLayoutParams(bottomLP);

        RelativeLayout.LayoutParams textLP = (RelativeLayout.LayoutParams) moneyText.getLayoutParams();
        // The amount's bottom margin scales with screen height at 75/1280; a 1920px screen gives
        // 112.5, cast down to 112px.
        textLP.setMargins(0, 0, 0, (int) (ScreenUtils.getScreenHeight(this) * 75.0 / 1280.0));
        moneyText.setLayoutParams(textLP);

        // The %s slot takes the user's invite code; the two keyword phrases passed below are then
        // coloured in the formatted text.
        String content = "可到应用市场搜【东方头条】并下载\n登录后输入邀请码 %s 领现金红包";
        SpannableString spannableString = highlightText(String.format(content,
                UserHelper.getInstance(this).getInviteCode()), AppUtils.getColor(R.color.main_red_day), new String[]{"【东方头条】", "领现金红包"});
        desText.setText(spannableString);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText("晒收入");
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The second left button appears only when the UserInfoManager count is above 2.
        if (UserInfoManager.getInstance().getCount() > 2) {
            titleBar.showLeftSecondBtn(true);
        }
    }

    private void applyThemeColors() {
        if (AppState.updating) {
            bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.color_212121));
            inviteDesText.setTextColor(AppUtils.getColor(R.color.color_3));
            shareText.setTextColor(AppUtils.getColor(R.color.white));
            lineView.setBackgroundColor(AppUtils.getColor(R.color.color_292929));
            // The share button starts in a neutral colour and has no click listener;
            // setupShareButton gives it the accent colour and a listener only after a positive
            // total is shown.
            shareText.setBackgroundDrawable(DrawableUtils.createRoundDrawable(
                    AppUtils.getColor(R.color.color_292929), 25));
            nightView.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.white));
            inviteDesText.setTextColor(AppUtils.getColor(R.color.color_4));
            shareText.setTextColor(AppUtils.getColor(R.color.white));
            lineView.setBackgroundColor(AppUtils.getColor(R.color.color_11));
            shareText.setBackgroundDrawable(DrawableUtils.createRoundDrawable(
                    AppUtils.getColor(R.color.cccccc), 25));
            nightView.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = WProgressDialogWithNoBg.createDialog(this);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private void showCloudPointBonus() {
        // When the stored flag is set, the stored amount is put into the open-state description
        // and the amount followed by its suffix is highlighted; otherwise the closed-state text is
        // shown.
        boolean isExistCloudPointBonus =
                LivePrefsHelper.getBoolean(InviteShowRewardActivity.this, "zhuangbility", false);
        if (isExistCloudPointBonus) {
            String cloudReward = LivePrefsHelper.getString(InviteShowRewardActivity.this,
                    "zhuangbility_bonus", "");
            String desc = String.format(getString(R.string.show_reward_des_cloud_point_open),
                    cloudReward);
            SpannableString spannableString = highlightText(desc,
                    AppState.updating ? AppUtils.getColor(R.color.main_blue_night)
                            : AppUtils.getColor(R.color.main_red_day), new String[]{cloudReward + "金币"});
            inviteDesText.setText(spannableString);
        } else {
            inviteDesText.setText(getString(R.string.show_reward_des_cloud_point_close));
        }
    }

    private void showHistoryMoney(String historyMoney) {
        // A null or empty total leaves the amount text as laid out and skips the share setup.
        if (TextUtils.isEmpty(historyMoney)) {
            return;
        }
        float money = 0.0f;
        // An unparsable total is logged and stays 0, so it falls into the zero branch below.
        try {
            money = Float.valueOf(historyMoney);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (money > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            String history;
            // Totals above 10000 are shown in units of ten thousand with at most two decimals:
            // 123456 becomes 12.35 plus the ten-thousand suffix, while 10000 exactly stays 10000
            // plus the yuan suffix.
            if (money > 10000) {
                history = decimalFormat.format(money / 10000)
                        + getString(R.string.money_wan);
            } else {
                history = decimalFormat.format(money)
                        + getString(R.string.yuan);
            }
            moneyText.setText(history);
            // Only a positive total renders the scroll view to the share image file, fills the
            // bonus text and activates the share button.
            ShareImageHelper.createShareImage(this, scrollView, "share_invite_reward.png");
            showCloudPointBonus();
            setupShareButton();

        } else {
            // Zero, negative and unparsable totals show a fixed zero amount and leave the share
            // button without a listener.
            moneyText.setText("0.00" + getString(R.string.yuan));
        }
    }

    private void setupShareButton() {
        if (AppState.updating) {
            shareText.setBackgroundDrawable(DrawableUtils.createRoundDrawable(
                    AppUtils.getColor(R.color.main_blue_night), 25));
        } else {
            shareText.setBackgroundDrawable(DrawableUtils.createRoundDrawable(
                    AppUtils.getColor(R.color.main_red_day), 25));
        }
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new launcher with the fixed argument "5" and opens the share
                // dialog in the new style.
                ShareLauncher shareLauncher = new ShareLauncher(InviteShowRewardActivity.this, "5");
                shareLauncher.showShare(ShareDialog.STYLE_NEW);
            }
        });
    }

    private SpannableString highlightText(String text, int highlightColor, String[] keywords) {
        SpannableString spannableString = new SpannableString(text);
        // Each keyword is compiled as a regular expression and every match gets its own colour
        // span, so repeated occurrences are all coloured and a keyword that never appears adds
        // nothing.
        for (String keyword : keywords) {
            Pattern pattern = Pattern.compile(keyword);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 获取我的现金
     */
    private void loadBonusMoney() {
        BonusDataLoader bonusDataLoader = new BonusDataLoader();
        // The subscriber keeps the result in a field during doInBackground and only acts on it in
        // onCompleted.
        bonusDataLoader.fetchMoney(this, new SimpleSubscriber() {
            BonusMoney bonusMoney;

            @Override
            public boolean doInBackground(Object result) {
                // storeMoney always returns false, and that value is what doInBackground returns.
                return storeMoney((BonusMoney) result);
            }

            public boolean storeMoney(BonusMoney bonusMoney) {
                this.bonusMoney = bonusMoney;
                return false;
            }

            @Override
            public void onCompleted() {
                // A null result or a non-zero stat counts as failure and shows the network toast
                // instead of a total.
                if (bonusMoney != null && bonusMoney.getStat() == 0) {
                    showHistoryMoney(bonusMoney.getHistorytotalmoney());
                } else {
                    Toast.makeText(InviteShowRewardActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                }
                hideProgress();
            }

            @Override
            public void onError(Throwable error) {
                Toast.makeText(InviteShowRewardActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog in case the fetch has not finished when the screen closes.
        hideProgress();
    }
}
