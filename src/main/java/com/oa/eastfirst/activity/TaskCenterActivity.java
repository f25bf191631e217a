/*
 * Shows daily sign-in progress, a task list and an optional lucky-bag entry, and runs the sign-in,
 * invite-share and points-page actions. Cached sign data and local tasks are drawn first.
 * loadSignData then shows a progress dialog and requests fresh sign data and tasks in parallel,
 * and the two callbacks share the taskDataLoaded/signDataLoaded flags so the dialog closes once
 * both have answered. SignCallback stores the new SignEntity, updates the week-present flags,
 * redraws the sign area and lucky bag, and asks the presenter to refresh tasks. Click handling
 * lives in separate listener classes that call back into the package-visible methods here.
 */
package com.oa.eastfirst.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.customshare.CustomShareByDialogForInviteFriends;

import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.activity.presenter.TaskPresenter;
import com.oa.eastfirst.adapter.SignDayAdapter;
import com.oa.eastfirst.adapter.TaskListAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.config.ApiUrls;
import com.oa.eastfirst.config.AppConfig;
import com.oa.eastfirst.dialog.LuckyBagDialog;
import com.oa.eastfirst.dialog.LuckyBagTipDialog;
import com.oa.eastfirst.domain.AccountInfo;
import com.oa.eastfirst.domain.LucklyBagEntity;
import com.oa.eastfirst.domain.SignDayInfo;
import com.oa.eastfirst.domain.SignEntity;
import com.oa.eastfirst.domain.TaskEntity;
import com.oa.eastfirst.domain.WeekprensentEntity;
import com.oa.eastfirst.manager.SignDataManager;
import com.oa.eastfirst.net.http.callback.ResponseCallback;
import com.oa.eastfirst.request.LuckyBagRequest;
import com.oa.eastfirst.ui.widget.WProgressDialog;
import com.oa.eastfirst.util.NetUtil;
import com.oa.eastfirst.util.SpUtil;
import com.oa.eastfirst.util.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Callback;

/**
 * @Description: 任务中心
 */

public class TaskCenterActivity extends BaseActivity {

    /**
     * Loads the cached and remote task lists and delivers them to TaskListCallback; refreshTasks
     * is also driven from SignCallback.
     */
    TaskPresenter taskPresenter;
    /**
     * SignDataManager singleton that supplies the cached SignEntity and performs both the
     * sign-data load and the sign action, reporting through SignCallback.
     */
    SignDataManager taskManager;
    private TextView titleView, signTodayText, signTomorrowText, signedDaysText, signText, todayDateText, signRuleText;
    private ImageView titleLeftButton, giftIcon, otherIcon, luckyBagIcon;
    private ListView taskList;
    private GridView monthGrid;
    private WProgressDialog progressDialog;
    /**
     * Starts as the cached entity from initData and is replaced by every SignEntity that
     * SignCallback receives; refreshSignView renders whatever it holds.
     */
    SignEntity signEntity;
    /**
     * The backing list handed to SignDayAdapter. It is cleared and refilled in place so the
     * adapter keeps seeing the same list object.
     */
    private List<SignDayInfo> signDays;
    /**
     * The backing list handed to TaskListAdapter; TaskListCallback replaces its contents in place.
     */
    private List<TaskEntity> taskEntities;
    private SignDayAdapter signDayAdapter;
    private TaskListAdapter taskAdapter;
    private TaskListCallback taskCallback;
    private SignCallback signCallback;
    private View tabLayout, luckyBagDot;
    private RelativeLayout luckyBagLayout;
    /**
     * Week-present flags copied from the server entity, where a value of 1 means true. Both stay
     * false until a response carries a week-present object.
     */
    boolean todayTaked = false, canTakeToday = false;
    /**
     * taskDataLoaded and signDataLoaded act as a two-part latch. Whichever callback arrives second
     * dismisses the progress dialog, and loadSignData resets both before each new round of
     * requests.
     */
    private boolean weekPresentStatus = false, taskDataLoaded = false, signDataLoaded = false;


    /**
     * Built during construction with a reference to this activity. It is handed to every
     * LuckyBagDialog shown by showLuckyBagDialog.
     */
    private View.OnClickListener luckyBagClickListener = new TaskCenterLuckyBagClickListener(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen after super.onCreate but before setContentView, so the inflated
        // layout picks up the day or night bonus style.
        if (BaseApplication.isNightMode) {
            setTheme(R.style.night_bonus);
        } else {
            setTheme(R.style.day_bonus);
        }
        setContentView(R.layout.activity_task_center);
        ThemeUtils.applyTheme(this);
        // initData has to come first: initViews uses taskPresenter, taskCallback and signEntity,
        // all of which are created there.
        initData();
        initViews();
        loadSignData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // These fields are cleared on destroy. Objects already handed to the manager or presenter
        // are still referenced by them.
        signCallback = null;
        taskCallback = null;
    }

    private void initData() {
        taskManager = SignDataManager.getInstance(this);
        taskPresenter = new TaskPresenter(this);
        signEntity = taskManager.getSignEntity();
        taskEntities = new ArrayList<>();
        signDays = new ArrayList<>();
        // With no cached entity, or a cached entity without day data, signDays stays empty until a
        // server response fills it.
        if (signEntity != null) {
            List<SignDayInfo> data = signEntity.getData();
            if (data != null) {
                signDays.addAll(data);
            }
        }
        signCallback = new SignCallback();
        taskCallback = new TaskListCallback();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_titlebar_title);
        titleLeftButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.title_task_center));
        titleLeftButton.setOnClickListener(titleClickListener);
        tabLayout = findViewById(R.id.rl_tab);
        signTodayText = (TextView) findViewById(R.id.tv_sign_today);
        signTomorrowText = (TextView) findViewById(R.id.tv_sign_tomorrow);
        giftIcon = (ImageView) findViewById(R.id.iv_gift_icon);
        otherIcon = (ImageView) findViewById(R.id.iv_task_center_other);
        signText = (TextView) findViewById(R.id.tv_sign);
        signedDaysText = (TextView) findViewById(R.id.tv_has_signed_days);
        luckyBagIcon = (ImageView) findViewById(R.id.iv_luckbag);
        luckyBagLayout = (RelativeLayout) findViewById(R.id.rl_lucklycontent);
        luckyBagDot = findViewById(R.id.luck_dot);
        todayDateText = (TextView) findViewById(R.id.tv_today_date);
        signRuleText = (TextView) findViewById(R.id.tv_sign_rule);
        monthGrid = (GridView) findViewById(R.id.gv_month);
        taskList = (ListView) findViewById(R.id.lv_task);
        taskList.setDividerHeight(0);
        // The rule text, the sign tab and the lucky-bag area share one listener, which dispatches
        // by view inside TaskCenterClickListener.
        signRuleText.setOnClickListener(titleClickListener);
        tabLayout.setOnClickListener(titleClickListener);
        luckyBagLayout.setOnClickListener(titleClickListener);
        taskList.setOnItemClickListener(taskItemClickListener);
        // Shows the device-local date in the default time zone as a placeholder. refreshSignView
        // overwrites it with the server's today value when the entity has one.
        Date nowDate = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdf.format(nowDate);
        todayDateText.setText(todayDate);
        // Shows cached tasks right away. If this response arrives before loadSignData resets
        // taskDataLoaded, it does not count toward closing the progress dialog.
        taskPresenter.loadLocalTasks(taskCallback);
        refreshSignView();
        updateOtherIconAlpha();
    }

    /**
     * Used from onCreate and after returning from login. The dialog is created lazily once and
     * reused on later reloads.
     */
    private void loadSignData() {
        taskDataLoaded = false;
        signDataLoaded = false;
        if (progressDialog == null) {
            progressDialog = WProgressDialog.createDialog(this);
        }
        progressDialog.show();
        // Both requests run in parallel. Their callbacks can arrive in either order, which is why
        // each one checks the other's flag before dismissing.
        taskManager.loadSignData(this, true, signCallback);
        taskPresenter.loadTasks(taskCallback);
    }

    private View.OnClickListener titleClickListener = new TaskCenterClickListener(this);

    private AdapterView.OnItemClickListener taskItemClickListener = new TaskCenterTaskItemClickListener(this);

    private void updateOtherIconAlpha() {
        // The icon is dimmed to 30% opacity in night mode and fully opaque otherwise.
        if (BaseApplication.isNightMode) {
            com.nineoldandroids.view.ViewHelper.setAlpha(otherIcon, 0.3f);
        } else {
            com.nineoldandroids.view.ViewHelper.setAlpha(otherIcon, 1f);
        }
    }

    /**
     * Creates and attaches the adapter on first use only. Later calls just notify it, because
     * taskEntities is mutated in place.
     */
    private void refreshTaskList() {
        if (taskAdapter == null) {
            taskAdapter = new TaskListAdapter(this, taskEntities);
            taskList.setAdapter(taskAdapter);
        }
        taskAdapter.notifyDataSetChanged();
    }


    /**
     * Decides whether the lucky-bag area, its dot and a one-time dialog appear. A logged-in user
     * with weekPresentStatus true, canTakeToday true and todayTaked false sees the area and the
     * dot. On the first such call, with "lucklybagtakeTip" unset, the tip dialog is shown; on a
     * later call the LuckyBagDialog is shown once. When weekPresentStatus is false for a logged-in
     * user, the area is hidden.
     */
    final void showLuckyBagDialog() {
        // Returns early when the feature is switched off in AppConfig or before initViews has
        // bound the layout.
        if (!AppConfig.luckyBagEnabled || luckyBagLayout == null) {
            return;
        }


        if (AccountManager.getInstance(this).isLogined()) {
            if (weekPresentStatus) {
                luckyBagLayout.setVisibility(View.VISIBLE);
                if (canTakeToday && !todayTaked) {
                    luckyBagDot.setVisibility(View.VISIBLE);
                    // The SharedPreferences flags are written right after each dialog shows, so
                    // each dialog appears at most once per stored preference value.
                    if (!SpUtil.getBoolean(this,
                            "lucklybagtakeTip", false)) {
                        new LuckyBagTipDialog(this).show();
                        SpUtil.putBoolean(this, "lucklybagtakeTip",
                                true);
                    } else if (!SpUtil.getBoolean(this,
                            "lucklybag_out", false)) {

                        LuckyBagDialog luckybagdialog = new LuckyBagDialog(this);
                        luckybagdialog.setOnButtonClickListener(luckyBagClickListener);
                        luckybagdialog.show();
                        SpUtil.putBoolean(this,
                                "lucklybag_out", true);
                    }
                } else {
                    luckyBagDot.setVisibility(View.GONE);
                }
            } else {
                luckyBagLayout.setVisibility(View.GONE);
            }
        } else {
            // A logged-out user sees the LuckyBagDialog once, guarded by "lucklybag_inner". The
            // area is made visible without a dot only on that same call.
            if (!SpUtil.getBoolean(this, "lucklybag_inner",
                    false)) {
                LuckyBagDialog luckybagdialog = new LuckyBagDialog(this);
                luckybagdialog.setOnButtonClickListener(luckyBagClickListener);
                luckybagdialog.show();
                SpUtil.putBoolean(this, "lucklybag_inner",
                        true);
                luckyBagLayout.setVisibility(View.VISIBLE);
                luckyBagDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing while signEntity is null. The text, icon and tab state it sets depend on three
     * things: login state, whether today is already signed, and where last_sign_day sits relative
     * to round_num.
     */
    private void refreshSignView() {
        if (signEntity != null) {
            if (signEntity.getToday() != null) {
                todayDateText.setText(signEntity.getToday());
            }
            if (BaseApplication.isNightMode) {
                // This streak text is a default; the login branches below overwrite it with their
                // own colour and wording.
                signedDaysText.setText(Html.fromHtml("已经连续签到"
                        + "<font color=#4b8fc4>"
                        + signEntity.getLast_sign_day() + "</font>"
                        + "天"));
            } else {
                signedDaysText.setText(Html.fromHtml("已经连续签到"
                        + "<font color=#f44b50>"
                        + signEntity.getLast_sign_day() + "</font>"
                        + "天"));
            }

            if (AccountManager.getInstance(this).isLogined()) {
                if (signEntity.isToday_signed()) {
                    giftIcon.setVisibility(View.GONE);
                    signText.setVisibility(View.GONE);
                    signTodayText.setVisibility(View.VISIBLE);
                    signTomorrowText.setVisibility(View.VISIBLE);

                    // When the streak is one short of the round length (for example, round_num 7
                    // and last_sign_day 6), the tomorrow line shows the gift message instead of a
                    // bonus amount.
                    if (signEntity.getRound_num() - 1 == signEntity.getLast_sign_day()) {
                        signTodayText.setVisibility(View.VISIBLE);
                        signTomorrowText.setText("明日签到有礼");
                    } else if (signEntity.getRound_num() == signEntity.getLast_sign_day()) {
                        signTomorrowText.setVisibility(View.GONE);
                    } else {
                        signTomorrowText.setVisibility(View.VISIBLE);
                        int tomorrowscore = signEntity.getTomorrow_get_bonus();
                        if (tomorrowscore == 0) {
                            signTomorrowText.setText("明日签到" +
                                    "+" + signEntity.getTomorrow_get_bonus());
                        } else {
                            signTomorrowText.setText("明日签到" +
                                    "+" + signEntity.getTomorrow_get_bonus());
                        }
                    }
                    int score = signEntity.getToday_get_bonus();
                    if (score == 0) {
                        signTodayText.setText("+" + signEntity.getToday_get_bonus());
                    } else {
                        signTodayText.setText("+" + signEntity.getToday_get_bonus());
                    }
                    // Once today is signed, the tab stops taking clicks, so signing cannot be
                    // triggered again from it.
                    tabLayout.setClickable(false);
                    signTodayText.setBackgroundResource(android.R.color.transparent);
                    if (BaseApplication.isNightMode) {
                        tabLayout.setBackgroundResource(R.drawable.bg_task_center_sign_sharp_night);
                        signedDaysText.setText(Html.fromHtml("已经连续签到"
                                + "<font color=#4b8fc4>"
                                + signEntity.getLast_sign_day() + "</font>"
                                + "天"));
                    } else {
                        tabLayout.setBackgroundResource(R.drawable.bg_task_center_sign_sharp);
                        signedDaysText.setText(Html.fromHtml("已经连续签到"
                                + "<font color=#f44b50>"
                                + signEntity.getLast_sign_day() + "</font>"
                                + "天"));
                    }

                } else {
                    // On the same one-short condition, an unsigned user sees the gift icon in
                    // place of the sign text.
                    if (signEntity.getRound_num() - 1 == signEntity.getLast_sign_day()) {
                        giftIcon.setVisibility(View.VISIBLE);
                        signText.setVisibility(View.GONE);
                    } else {
                        giftIcon.setVisibility(View.GONE);
                        signText.setVisibility(View.VISIBLE);
                    }
                    if (BaseApplication.isNightMode) {
                        tabLayout.setBackgroundResource(R.drawable.bg_task_center_sign_sharp_night);
                        signedDaysText.setText(Html.fromHtml(
                                ThemeUtils.getString(R.string.has_signed_continuous) + "<font color=#4b8fc4>"
                                        + signEntity.getLast_sign_day() + "</font>"
                                        + ThemeUtils.getString(R.string.day)));
                    } else {
                        tabLayout.setBackgroundResource(R.drawable.bg_task_center_unsign_sharp);
                        signedDaysText.setText(Html.fromHtml(
                                ThemeUtils.getString(R.string.has_signed_continuous) + "<font color=#f44b50>"
                                        + signEntity.getLast_sign_day() + "</font>"
                                        + ThemeUtils.getString(R.string.day)));
                    }

                    // Unsigned: the tab is clickable again and the bonus lines are hidden.
                    tabLayout.setClickable(true);
                    signTodayText.setVisibility(View.GONE);
                    signTomorrowText.setVisibility(View.GONE);
                }
            } else {
                // Logged out: the streak shows a fixed 0 whatever the cached entity holds, and
                // only the sign text is visible.
                if (BaseApplication.isNightMode) {
                    tabLayout.setBackgroundResource(R.drawable.bg_task_center_sign_sharp_night);
                    signedDaysText.setText(Html.fromHtml(
                            ThemeUtils.getString(R.string.has_signed_continuous) + "<font color=#4b8fc4>0</font>"
                                    + ThemeUtils.getString(R.string.day)));
                } else {
                    tabLayout.setBackgroundResource(R.drawable.bg_task_center_unsign_sharp);
                    signedDaysText.setText(Html.fromHtml(
                            ThemeUtils.getString(R.string.has_signed_continuous) + "<font color=#f44b50>0</font>"
                                    + ThemeUtils.getString(R.string.day)));
                }
                signText.setVisibility(View.VISIBLE);
                signTodayText.setVisibility(View.GONE);
                signTomorrowText.setVisibility(View.GONE);
                giftIcon.setVisibility(View.GONE);
            }

            List<SignDayInfo> data = signEntity.getData();
            // A null or empty day list keeps the grid's previous contents rather than clearing it.
            if (data != null && data.size() > 0) {
                signDays.clear();
                signDays.addAll(data);
                // The grid adapter is created on the first non-empty data and only notified
                // afterwards, in the same way as the task list adapter.
                if (signDayAdapter == null) {
                    signDayAdapter = new SignDayAdapter(this, signDays);
                    monthGrid.setAdapter(signDayAdapter);
                } else {
                    signDayAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code this activity uses when it opens LoginActivity. On those codes
        // everything is reloaded, whatever resultCode came back.
        if (requestCode == 2 || requestCode == 4) {
            loadSignData();
        }
    }

    /**
     * Receives the presenter's task lists, both the local and the remote ones.
     */
    class TaskListCallback implements ResponseCallback {

        @SuppressWarnings("unchecked") @Override public void onResponse(Object data) {
            taskDataLoaded = true;
            // The dialog closes here only if the sign response has already arrived.
            if (signDataLoaded) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            if (data != null) {
                // The data is cast without a type check. A null or empty list leaves the tasks
                // currently shown untouched.
                List<TaskEntity> tempTaskEntities = (List<TaskEntity>) data;
                if (tempTaskEntities != null && tempTaskEntities.size() != 0) {
                    taskEntities.clear();
                    taskEntities.addAll(tempTaskEntities);
                    refreshTaskList();
                }
            }
        }

    }

    /**
     * Receives both the initial sign-data load and the result of taskManager.sign, so a successful
     * sign goes through the same redraw path.
     */
    class SignCallback implements ResponseCallback {

        @Override public void onResponse(Object data) {
            // This callback also marks sign data as loaded on a null or wrong-type response, so
            // the progress dialog can still close after an error.
            signDataLoaded = true;
            if (taskDataLoaded && progressDialog != null) {
                progressDialog.dismiss();
            }
            if (data == null) {
                ThemeUtils.showToast(getResources().getString(R.string.get_data_error));
            } else {
                // A response that is not a SignEntity is rejected with a toast, and the previous
                // entity and flags are kept.
                if (!(data instanceof SignEntity)) {
                    ThemeUtils.showToast(getResources().getString(R.string.get_data_error));
                    return;
                }
                signEntity = (SignEntity) data;
                WeekprensentEntity weekprensentEntity = signEntity.getWeekpresent();
                // Without a week-present object the three flags keep their previous values.
                if (weekprensentEntity != null) {
                    weekPresentStatus = weekprensentEntity.isStatus();
                    canTakeToday = weekprensentEntity.getToday_can_take() == 1;
                    todayTaked = weekprensentEntity.getToday_taked() == 1;
                }
                // The lucky-bag state is updated before the sign view is redrawn, using the flags
                // just set.
                showLuckyBagDialog();
                refreshSignView();
                // When a bag can be taken today, the dialog is closed at once and tasks are
                // refreshed with taskCallback, so the list updates. Otherwise the refresh call
                // gets a null callback, so that call does not update the list.
                if (canTakeToday) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    taskPresenter.refreshTasks(weekPresentStatus, taskCallback);
                } else {
                    taskPresenter.refreshTasks(weekPresentStatus, null);
                }
            }
        }
    }


    /**
     * Requests the lucky bag for the current account id. The result is handled by
     * TaskCenterLuckyBagCallback.
     */
    final void loadLuckyBag() {
        LuckyBagRequest request = new LuckyBagRequest();
        String accid = AccountManager.getInstance(this).getAccid();
        request.requestLuckyBag(accid, luckyBagCallback);
    }

    private Callback<LucklyBagEntity> luckyBagCallback = new TaskCenterLuckyBagCallback(this);

    /**
     * Logged out: opens login with request code 2, which triggers a reload on return. Logged in
     * but offline: shows a toast and stops. Otherwise it signs in through taskManager, and the new
     * entity comes back through signCallback.
     */
    final void takeLuckyBag() {
        if (!AccountManager.getInstance(this).isLogined()) {
            startActivityForResult(new Intent(TaskCenterActivity.this, LoginActivity.class), 2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
                ThemeUtils.showToast(ThemeUtils.getString(R.string.net_connect_failed));
                return;
            }
            taskManager.sign(TaskCenterActivity.this, signCallback);
        }
    }


    /**
     * A logged-in user gets a share dialog whose title and text are built from the app name. The
     * link is inviteUrl followed by the encoded account id, and the caller-supplied html is
     * attached. A logged-out user is sent to login with request code 2 instead.
     */
    protected void shareInvite(String html) {
        AccountManager accountManager = AccountManager.getInstance(this);
        if (accountManager.isLogined()) {
            final AccountInfo accountInfo = accountManager.getAccountInfo();
            CustomShareByDialogForInviteFriends shareDialog = new CustomShareByDialogForInviteFriends(TaskCenterActivity.this, "5");
            String invitename = String.format(getString(R.string.invite_share_title), getString(R.string.app_name));
            shareDialog.setTitle(invitename);
            shareDialog.setText(String.format(getString(R.string.invite_share_des), getString(R.string.app_name)));

            shareDialog.setSubTitle(invitename);
            shareDialog.setImagePath(NetUtil.getShareImagePath(this));
            shareDialog.setImageUrl(AppConfig.shareImageUrl);
            shareDialog.setDefaultShareType();
            shareDialog.setFrom(1);
            shareDialog.setUrl(ApiUrls.inviteUrl + NetUtil.encode(
                    accountInfo.getAccid()));
            shareDialog.setHtml(html);
            shareDialog.showShareDialog();
        } else {
            startActivityForResult(new Intent(TaskCenterActivity.this, LoginActivity.class), 2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    /**
     * An empty argument shows a network-failure toast and opens nothing. Otherwise the decoded
     * bytes become a String in the platform default charset. Input that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    @SuppressLint("NewApi") final void openIntegralPage(String encodedHtml) {
        if (TextUtils.isEmpty(encodedHtml)) {
            ThemeUtils.showToast(ThemeUtils.getString(R.string.net_connect_failed));
            return;
        }
        // the argument is Base64-encoded html content
        String html = new String(Base64.decode(encodedHtml.getBytes(), Base64.DEFAULT));
        Intent intent = new Intent(TaskCenterActivity.this, IntegralActivity.class);
        intent.putExtra("url", "url");
        intent.putExtra("html", html);
        // Tags the opened page with IntegralActivity.SOURCE_TASK, so that page can tell it was
        // opened from the task center.
        intent.putExtra("source", IntegralActivity.SOURCE_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
