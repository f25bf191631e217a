/*
 * Robolectric tests of the task center against the test server: daily sign-in and its coin award,
 * the gate on the lucky bag, and the progress dialog closing after both callbacks. They also cover
 * the task list's page and login flows and the invite share. Coin balances and lucky bag stats are
 * fetched straight from the server, so what the screen shows is checked against the server's
 * state.
 */
package com.oa.eastfirst.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.SignEntity;
import com.oa.eastfirst.manager.SignDataManager;
import com.oa.eastfirst.request.LuckyBagRequest;
import com.oa.eastfirst.ui.widget.WProgressDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskCenterActivityTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Account 10004 starts with a two-day streak. One tap on the sign tab must make it three, show
     * +30, disable the tab and add exactly 30 coins.
     */
    @Test
    public void signsInOnceADayForTheDaysCoins() throws Exception {
        logIn("10004");
        int coins = coins("10004");
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView streak = (TextView) center.findViewById(R.id.tv_has_signed_days);
        waitFor(() -> "已经连续签到2天".equals(streak.getText().toString()));
        center.findViewById(R.id.rl_tab).performClick();
        waitFor(() -> "已经连续签到3天".equals(streak.getText().toString()));
        assertEquals("+30", ((TextView) center.findViewById(R.id.tv_sign_today)).getText().toString());
        assertFalse(center.findViewById(R.id.rl_tab).isClickable());
        assertEquals(coins + 30, coins("10004"));

        // A one-element array lets the lambda hand its result back, since captured locals must be
        // effectively final.
        final SignEntity[] again = {null};
        // Signing a second time the same day must return the same streak of 3 and leave the
        // balance at coins + 30, so the award is paid once a day.
        SignDataManager.getInstance(context).sign(center, data -> again[0] = data);
        waitFor(() -> again[0] != null);
        assertEquals(3, again[0].getLast_sign_day());
        assertEquals(coins + 30, coins("10004"));
    }

    @Test
    public void theLuckyBagOpensOnlyOnceTheWeeksSignInAllowsIt() throws Exception {
        logIn("10005");
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // signEntity is set once the first sign-in data has arrived; before the day's sign-in the
        // bag stays hidden and the server's stat reads 1.
        waitFor(() -> center.signEntity != null);
        assertFalse(center.findViewById(R.id.rl_lucklycontent).isShown());
        assertEquals(1, take("10005"));

        center.findViewById(R.id.rl_tab).performClick();
        // canTakeToday turns true after the sign-in, and the bag then shows; after it is opened
        // the dot hides and the stat is still 1.
        waitFor(() -> center.canTakeToday);
        assertTrue(center.findViewById(R.id.rl_lucklycontent).isShown());
        center.findViewById(R.id.rl_lucklycontent).performClick();
        waitFor(() -> center.todayTaked);
        assertEquals(android.view.View.GONE, center.findViewById(R.id.luck_dot).getVisibility());
        assertEquals(1, take("10005"));
    }

    @Test
    public void theProgressDialogClosesInEitherArrivalOrder() {
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // progressOf runs right after setup, so the latest WProgressDialog is this screen's.
        Dialog progress = progressOf();
        // The two callbacks are called directly with null responses, first in one order and then
        // in the other; the test checks only that the spinner is gone after both have run.
        center.new TaskListCallback().onResponse(null);
        center.new SignCallback().onResponse(null);
        assertFalse(progress.isShowing());

        // A fresh activity and spinner are needed because the first screen's callbacks have
        // already run.
        center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        progress = progressOf();
        center.new SignCallback().onResponse(null);
        center.new TaskListCallback().onResponse(null);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aPageTaskOpensItsDecodedPageAndALoginReloads() throws Exception {
        // Logged out, the list has three tasks, and position 2 opens IntegralActivity with its
        // page passed as the "html" extra.
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        ListView tasks = (ListView) center.findViewById(R.id.lv_task);
        waitFor(() -> tasks.getCount() == 3);
        tasks.performItemClick(null, 2, 0);
        Intent page = shadowOf(center).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("html").startsWith("<h1>新手阅读任务</h1>"));

        // Tapping the sign tab while logged out starts the login screen for a result. Logging in
        // with that intent and returning RESULT_OK must make the screen reload the streak text.
        center.findViewById(R.id.rl_tab).performClick();
        Intent login = shadowOf(center).getNextStartedActivityForResult().intent;
        logInByPhone(login);
        assertEquals("10001", UserHelper.getInstance(context).getAccid());
        shadowOf(center).receiveResult(login, android.app.Activity.RESULT_OK, null);
        TextView streak = (TextView) center.findViewById(R.id.tv_has_signed_days);
        waitFor(() -> streak.getText().toString().startsWith("已经连续签到"));
    }

    @Test
    public void theInviteTaskSharesTheAccountsInviteLink() throws Exception {
        // The invite task at position 1 shares through QQ, so the package is installed first. The
        // shared text must carry INVITE_URL followed by the account id 10001.
        logIn("10001");
        install("com.tencent.mobileqq");
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        ListView tasks = (ListView) center.findViewById(R.id.lv_task);
        waitFor(() -> tasks.getCount() >= 3);
        tasks.performItemClick(null, 1, 0);
        NewsDetailHardwareActivityTest.shareToQq();
        Intent sent = shadowOf(center).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(ApiConfig.INVITE_URL + "10001"));
    }

    /** The spinner the screen just showed. */
    private static Dialog progressOf() {
        // Scans from the newest shown dialog backwards so the latest spinner wins. At least one
        // WProgressDialog must have been shown, or the index reaches -1 and get throws.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof WProgressDialog) {
                return shown.get(i);
            }
        }
    }


    /**
     * Posts the account id and a sign value of "t" plus the id (for 10004, "t10004") to the bonus
     * endpoint, and returns the "bonus" field of the JSON reply.
     */
    private static int coins(String accid) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accid", accid));
        params.add(new BasicNameValuePair("sign", "t" + accid));
        return new JSONObject(HttpUtil.post(ApiConfig.BONUS_MONEY_URL, params).getBody()).getInt("bonus");
    }

    /** Takes the bag as the app does; the answer's stat. */
    private static int take(String accid) throws Exception {
        // The callback fills this list, and onFailure adds nothing, so only a response can make it
        // non-empty for the wait below.
        final List<Integer> stats = new ArrayList<>();
        new LuckyBagRequest().requestLuckyBag(accid, new Callback<com.oa.eastfirst.domain.LucklyBagEntity>() {
            @Override
            public void onResponse(Call<com.oa.eastfirst.domain.LucklyBagEntity> call, Response<com.oa.eastfirst.domain.LucklyBagEntity> response) {
                stats.add(response.body().getStat());
            }

            @Override
            public void onFailure(Call<com.oa.eastfirst.domain.LucklyBagEntity> call, Throwable t) {
            }
        });
        waitFor(() -> !stats.isEmpty());
        // One request gives one response, so the first stat is the answer.
        return stats.get(0);
    }
}
