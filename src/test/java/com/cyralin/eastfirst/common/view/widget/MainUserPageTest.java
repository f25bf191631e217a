/*
 * Drives the mine tab inside MainActivity, both logged out and logged in. It covers login entries
 * and quick logins, figures and messages after a phone login, the task centre and red bag,
 * feedback and discover, row navigation, night mode, notifications, the signed activity link and
 * offline download. open builds MainActivity and finds the MainUserPage among main_container's
 * children. click, text and started then act on that page or read main's next started intent.
 * Tests that need a user call logIn before open, and pausing then resuming the controller makes
 * the page show fresh figures.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineReadActivity;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.interactor.manager.MessageManager;
import com.cyralin.eastfirst.business.message.view.activity.MessageActivity;
import com.cyralin.eastfirst.common.view.activity.FoundActivity;
import com.cyralin.eastfirst.common.view.activity.HuoDongActivity;
import com.cyralin.eastfirst.common.view.activity.InputInviteFriendCodeActivity;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.MineBonusActivity;
import com.cyralin.eastfirst.common.view.activity.OfflineFeedbackActivity;
import com.cyralin.eastfirst.common.view.activity.SettingActivity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.MainActivity;
import com.oa.eastfirst.activity.NewsDetailHardwareActivity;
import com.oa.eastfirst.activity.NewsDetailHardwareActivityTest;
import com.oa.eastfirst.activity.TaskCenterActivity;
import com.oa.eastfirst.application.BaseApplication;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab in the main screen, against the stub server: 10001 (陇上行) has entered no invite
 * code, 10007 was invited by 10001, 10010 holds a red bag.
 */
public class MainUserPageTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open together with main and page. Every helper below reads them, so each test calls
     * open before its first click.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainUserPage page;

    /**
     * The night-switch and wallet tests set these flags. Clearing both here lets every test start
     * in day mode.
     */
    @After
    public void dayMode() {
        AppState.updating = false;
        BaseApplication.isNightMode = false;
    }

    @Test
    public void offersTheLoginsWhileLoggedOut() throws Exception {
        open();
        // With no login at all, the phone block shows and the third-party block is hidden. The
        // phone row opens LoginActivity for a result with request code 1.
        assertEquals("手机登录/注册", text(R.id.tv_login_tip));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_sj_firth).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_third_part).getVisibility());
        click(R.id.rl_sj_firth_login);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        // once someone has logged in here, the quick logins: Weibo, as WeChat is not installed
        logIn("10001", "t10001", "陇上行");
        // Clearing the login info after logIn leaves a past login on record but no current user.
        // updateView then switches to the quick-login block.
        UserHelper.getInstance(context).setLoginInfo(null);
        page.updateView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_third_part).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_sina).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_wechat).getVisibility());
        // While logged out, the points row opens LoginActivity.
        click(R.id.rl_integral);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void aPhoneLoginShowsTheAccountAndItsFigures() throws Exception {
        open();
        click(R.id.ll_login_right);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        logInByPhone(login.intent);
        // The result is delivered while main is paused, as when coming back from a real login
        // screen. resume then shows the account name.
        controller.pause();
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        controller.resume();
        assertEquals("陇上行", text(R.id.tv_login_tip));
        // The expected money and bonus are fetched straight from BONUS_MONEY_URL with the same
        // accid and sign. The page is compared with whatever the server returns, not with fixed
        // numbers.
        JsonObject figures = new Gson().fromJson(HttpUtil.post(ApiConfig.BONUS_MONEY_URL, Arrays.asList(
                new BasicNameValuePair("accid", "10001"), new BasicNameValuePair("sign", "t10001"))).getBody(), JsonObject.class);
        waitFor(() -> ("零钱:\t" + figures.get("money").getAsString()).equals(text(R.id.tv_money)));
        assertEquals(figures.get("bonus").getAsString(), text(R.id.tv_bonus));
        // Account 10001 has entered no code, so the row invites entering one and the line offers
        // another 1.5 red bag.
        waitFor(() -> "输入邀请码".equals(text(R.id.tv_invite_friends)));
        assertEquals("再领取1.5元红包", text(R.id.tv_give_integral));
        // the account's own message, without a restart
        waitFor(() -> MessageManager.getInstance(context).getMessages().size() == 2);
        click(R.id.ll_message);
        // The message screen is built from the intent the message row started. Position 2 of its
        // list must be the friend tribute notice.
        android.widget.ListView messages = (android.widget.ListView) Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.simple_list);
        assertTrue(messages.getItemAtPosition(2).toString().startsWith("好友进贡到账"));
    }

    @Test
    public void theTaskLineCountsTheLuckyBagTaken() throws Exception {
        logIn("10011", "t10011", "酒泉小赵");
        open();
        TaskCenterActivity center = taskCenter();
        // 签到 once the page's own load has answered and its spinner is gone, so that answer does not come after it
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Tapping rl_tab brings up the lucky-bag content. Tapping that clears luck_dot, and after
        // pause and resume the task line reads all_finished_daily_prompt.
        waitFor(() -> !loading.isShowing());
        center.findViewById(R.id.rl_tab).performClick();
        waitFor(() -> center.findViewById(R.id.rl_lucklycontent).isShown());
        center.findViewById(R.id.rl_lucklycontent).performClick();
        waitFor(() -> center.findViewById(R.id.luck_dot).getVisibility() == View.GONE);
        controller.pause().resume();
        View line = page.findViewById(R.id.tv_sign_earn_integral);
        waitFor(() -> line.getVisibility() == View.VISIBLE && context.getString(R.string.all_finished_daily_prompt).equals(text(R.id.tv_sign_earn_integral)));
    }

    @Test
    public void theTaskCentreShowsTheCalendarWhileLoggedOut() throws Exception {
        open();
        TaskCenterActivity center = taskCenter();
        GridView days = (GridView) center.findViewById(R.id.gv_month);
        // Even when logged out, the calendar fills seven days, shows zero signed days and offers
        // the sign button, with no toast.
        waitFor(() -> days.getCount() == 7);
        assertEquals("已经连续签到0天", ((TextView) center.findViewById(R.id.tv_has_signed_days)).getText().toString());
        assertTrue(center.findViewById(R.id.tv_sign).isShown());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackGoesToTheServerAndDiscoverShowsItsPage() throws Exception {
        open();
        waitFor(() -> page.findViewById(R.id.rl_app_recommend).getVisibility() == View.VISIBLE);
        click(R.id.rl_feedback);
        OfflineFeedbackActivity feedback = Robolectric.buildActivity(OfflineFeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // An empty box only toasts feedback_empty. With text, the screen posts it to
        // /user/feedback as content, finishes and toasts feedback_thanks.
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals(context.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("视频频道希望多些本地新闻");
        feedback.findViewById(R.id.btn_feedback).performClick();
        waitFor(feedback::isFinishing);
        assertEquals(context.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        java.util.List<java.util.Map<String, String>> sent = server.received("/user/feedback");
        assertEquals("视频频道希望多些本地新闻", sent.get(sent.size() - 1).get("content"));

        click(R.id.ll_find);
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Discover's WebView is the first child of the content view. It loads the api_host system
        // property followed by /page/found.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) found.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(System.getProperty("api_host") + "/page/found", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theWalletInviteAndTaskRowsOpenTheirScreens() throws Exception {
        logIn("10007", "t10007", "陇南小李");
        open();
        click(R.id.ll_click2);
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(MineBonusActivity.class.getName(), wallet.getComponent().getClassName());
        // For an invited account the wallet row opens MineBonusActivity with redirectType 1. The
        // invite row reads 邀请收徒 and opens InviteFriendActivity.
        assertEquals(1, wallet.getIntExtra("redirectType", -1));
        waitFor(() -> "邀请收徒".equals(text(R.id.tv_invite_friends)));
        click(R.id.rl_invite_friends);
        assertEquals(InviteFriendActivity.class.getName(), started());
        click(R.id.rl_task_center);
        assertEquals(TaskCenterActivity.class.getName(), started());
        // After the task centre has been opened, pause and resume bring the task line to
        // task_sign_text for this account.
        controller.pause().resume();
        waitFor(() -> context.getString(R.string.task_sign_text).equals(text(R.id.tv_sign_earn_integral)));

        // rows and screens are parallel arrays. Tapping each row must start the activity whose
        // simple class name sits at the same index.
        int[] rows = {R.id.rl_favorite, R.id.layout_setting, R.id.rl_feedback, R.id.rl_history_read, R.id.rl_push_news,
                R.id.ll_find, R.id.ll_message, R.id.iv_usr_image};
        String[] screens = {"FavoriteActivity", "SettingActivity", "OfflineFeedbackActivity", "HistoryReadActivity",
                "PushNewsActivity", "FoundActivity", "MessageActivity", "PersonageCentreActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertTrue(started().endsWith("." + screens[i]));
        }
    }

    @Test
    public void theNightSwitchRecoloursThePage() throws Exception {
        open();
        click(R.id.layout_setting);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.REQUEST_CODE, request.requestCode);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) settings.findViewById(R.id.simple_list);
        // Settings item 0 sets or clears both night flags together. The page recolours at once
        // without being reopened, and a second tap restores the day colours.
        list.performItemClick(null, 0, 0);
        assertTrue(AppState.updating && BaseApplication.isNightMode);
        assertEquals(context.getResources().getColor(R.color.font_list_item_title_night),
                ((TextView) page.findViewById(R.id.tv_login_tip)).getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.color_00),
                ((TextView) page.findViewById(R.id.tv_give_integral)).getCurrentTextColor());
        list.performItemClick(null, 0, 0);
        assertFalse(AppState.updating || BaseApplication.isNightMode);
        assertEquals(context.getResources().getColor(R.color.tab_text_color_selected_day),
                ((TextView) page.findViewById(R.id.tv_login_tip)).getCurrentTextColor());
    }

    @Test
    public void notificationsUpdateThePage() throws Exception {
        logIn("10001", "t10001", "陇上行");
        open();
        // The new-message dot shows once messages have loaded. Building the message screen marks
        // them read, so the dot turns INVISIBLE and the unread count drops to 0.
        waitFor(() -> page.findViewById(R.id.img_newmsg).getVisibility() == View.VISIBLE);
        click(R.id.ll_message);
        // started() gives a class name, which is loaded and built so the message screen's own code
        // runs.
        Robolectric.buildActivity(Class.forName(started()).asSubclass(Activity.class)).setup();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_newmsg).getVisibility());
        assertEquals(0, MessageManager.getInstance(context).getUnreadCount());

        waitFor(() -> "输入邀请码".equals(text(R.id.tv_invite_friends)));
        // With MONEY set to 1.5, notification 178 makes the page show 3.0 in change. It also turns
        // the invite row into 邀请收徒.
        MainUserPage.MONEY = "1.5";
        NotifyCenter.getInstance().sendNotify(178);
        assertEquals("零钱:\t3.0", text(R.id.tv_money));
        assertEquals("邀请收徒", text(R.id.tv_invite_friends));
    }

    @Test
    public void anInviteCodeBringsItsRedBagIntoTheChange() throws Exception {
        logIn("10010", "t10010", "兰州小张");
        open();
        waitFor(() -> "再领取1.5元红包".equals(text(R.id.tv_give_integral)));
        waitFor(() -> text(R.id.tv_money).matches("零钱:\t\\d+\\.\\d\\d"));
        // MONEY is read only after the page has shown the change with two decimals, so it holds
        // the loaded figure.
        float money = Float.parseFloat(MainUserPage.MONEY);
        click(R.id.rl_invite_friends);
        Intent input = shadowOf(main).getNextStartedActivity();
        assertEquals(InputInviteFriendCodeActivity.class.getName(), input.getComponent().getClassName());
        InputInviteFriendCodeActivity screen = Robolectric.buildActivity(InputInviteFriendCodeActivity.class, input).setup().get();
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText("10010");
        // The account's own code, 10010, is refused with 邀请码不正确. 10009 is accepted next, and the
        // screen finishes.
        screen.findViewById(R.id.btn_invite_code).performClick();
        waitFor(() -> "邀请码不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText("10009");
        screen.findViewById(R.id.btn_invite_code).performClick();
        waitFor(screen::isFinishing);
        assertEquals("邀请收徒", text(R.id.tv_invite_friends));
        // The red bag adds 1.5 to MONEY, compared within 0.001 for float rounding; for example
        // 2.00 becomes 3.50.
        assertEquals(money + 1.5f, Float.parseFloat(MainUserPage.MONEY), 0.001);
        int loads = server.received("/bonus/money").size();
        // Notification 0 makes the page ask /bonus/money again. The shown change then matches the
        // earlier figure plus 1.5, formatted with %.2f.
        NotifyCenter.getInstance().sendNotify(0);
        waitFor(() -> server.received("/bonus/money").size() > loads);
        waitFor(() -> text(R.id.tv_money).equals(String.format("零钱:\t%.2f", money + 1.5f)));
    }

    @Test
    public void theRedBagIsOfferedOnceWhenTheTabIsSelectedAndGoesIntoTheChange() throws Exception {
        logIn("10010", "t10010", "兰州小张");
        open();
        waitFor(() -> text(R.id.tv_money).matches("零钱:\t\\d+\\.\\d\\d"));
        float money = Float.parseFloat(MainUserPage.MONEY);
        // Selecting the mine tab offers the red bag in an AlertDialog. Its positive button adds
        // 1.5 to MONEY and toasts 1.50元已存入零钱.
        mineTab().setChecked(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog bag = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        bag.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Math.abs(Float.parseFloat(MainUserPage.MONEY) - money - 1.5f) < 0.001);
        assertEquals("1.50元已存入零钱", ShadowToast.getTextOfLatestToast());
        // the tab's red point asks for another look, which finds no bag left
        int looks = server.received("/user/redbag").size();
        ((RadioButton) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0)).setChecked(true);
        // Switching to the first tab and back selects the mine tab again, which sends another
        // /user/redbag request. After 300 ms more, the latest dialog is still the first bag, so no
        // second offer was made.
        mineTab().setChecked(true);
        waitFor(() -> server.received("/user/redbag").size() > looks);
        idleFor(300);
        assertTrue(ShadowDialog.getLatestDialog() == bag);
    }

    @Test
    public void qqLogsInThePlatformsUserAndAMissingAppEndsTheWait() throws Exception {
        logIn("10001", "t10001", "陇上行");
        UserHelper.getInstance(context).setLoginInfo(null);
        open();
        // Without QQ installed the tap toasts 没有安装QQ, and the latest dialog is not left showing.
        click(R.id.layout_qq);
        assertEquals("没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With QQ installed the login succeeds as a QQ user. Clearing the login and tapping QQ
        // again logs in the same accid.
        install("com.tencent.mobileqq");
        click(R.id.layout_qq);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        String accid = UserHelper.getInstance(context).getAccid();
        assertTrue(text(R.id.tv_login_tip).startsWith("QQ用户"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        UserHelper.getInstance(context).setLoginInfo(null);
        click(R.id.layout_qq);
        waitFor(() -> UserHelper.getInstance(context).isLogin());
        assertEquals(accid, UserHelper.getInstance(context).getAccid());

        UserHelper.getInstance(context).setLoginInfo(null);
        // The Weibo entry here ends with 授权失败.
        click(R.id.layout_sina);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersActivityOpensSignedOnceLoggedIn() throws Exception {
        open();
        waitFor(() -> page.findViewById(R.id.rl_activity).getVisibility() == View.VISIBLE);
        assertEquals("读新闻抽红包", text(R.id.tv_activity_name));
        // While logged out, the activity row starts a login for a result with
        // CODE_MINE_ACTIVITY_TOLOGIN. After logIn it opens HuoDongActivity instead.
        click(R.id.rl_activity);
        assertEquals(MainUserPage.CODE_MINE_ACTIVITY_TOLOGIN, shadowOf(main).getNextStartedActivityForResult().requestCode);
        logIn("10001", "t10001", "陇上行");
        click(R.id.rl_activity);
        Intent activity = shadowOf(main).getNextStartedActivity();
        assertEquals(HuoDongActivity.class.getName(), activity.getComponent().getClassName());
        String url = activity.getStringExtra("activity_url");
        // The url carries Base64 info followed by &sign=. The +5 skips "info=" and the +6 skips
        // "&sign=". The sign must equal SystemUtils.sign over info followed by the sms_key string,
        // and the decoded JSON must hold accid 10001.
        String info = url.substring(url.indexOf("info=") + 5, url.indexOf("&sign="));
        assertEquals(com.cyralin.common.utils.SystemUtils.sign(info + context.getString(R.string.sms_key)), url.substring(url.indexOf("&sign=") + 6));
        JsonObject sent = new Gson().fromJson(new String(android.util.Base64.decode(info, 0)), JsonObject.class);
        assertEquals("10001", sent.get("accid").getAsString());
        waitFor(() -> server.received("/user/activity").size() > 0);
    }

    @Test
    public void theOfflineRowDownloadsTheChannelsForReading() throws Exception {
        open();
        // The offline screen downloads channels, so the test waits until the channel list has
        // loaded.
        waitFor(() -> !ChannelDataManager.getInstance().getChannelList().isEmpty());
        click(R.id.rl_download_mode);
        Intent offline = shadowOf(main).getNextStartedActivity();
        assertEquals(OffLineReadActivity.class.getName(), offline.getComponent().getClassName());
        OffLineReadActivity screen = Robolectric.buildActivity(OffLineReadActivity.class, offline).setup().get();
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.simple_list);
        // Item 0 starts the download. When it finishes, the page shows iv_down_finished and
        // tv_downing becomes empty, and list item 1 opens an article.
        list.performItemClick(null, 0, 0);
        waitFor(() -> page.findViewById(R.id.iv_down_finished).getVisibility() == View.VISIBLE && text(R.id.tv_downing).isEmpty());
        assertTrue(list.getCount() > 1);
        list.performItemClick(null, 1, 0);
        // the article opens from the device, with no request to the server
        int fetched = server.received("/article/detail").size();
        WebView web = NewsDetailHardwareActivityTest.webView(Robolectric.buildActivity(NewsDetailHardwareActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get());
        // The stored article's HTML must contain the list item's title, while the /article/detail
        // count stays unchanged.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains((String) list.getItemAtPosition(1)));
        assertEquals(fetched, server.received("/article/detail").size());
    }

    /**
     * Builds MainActivity fully and keeps its controller for later pause and resume. If several
     * children are MainUserPage the last one wins, and if none is, page keeps its earlier value.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof MainUserPage) {
                page = (MainUserPage) tabs.getChildAt(i);
            }
        }
    }

    /** The task centre, opened from its row. */
    private TaskCenterActivity taskCenter() throws InterruptedException {
        click(R.id.rl_task_center);
        return Robolectric.buildActivity(TaskCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The mine tab is the last radio button in main_tabs.
     */
    private RadioButton mineTab() {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tabs);
        return (RadioButton) bar.getChildAt(bar.getChildCount() - 1);
    }

    /** A tap, past the half second in which the page takes one. */
    private void click(int id) throws InterruptedException {
        Thread.sleep(510);
        page.findViewById(id).performClick();
    }

    /**
     * Throws NullPointerException if main has started nothing since the last read.
     */
    private String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
