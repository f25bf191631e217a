/*
 * Drives the wallet screen for several server accounts. It covers the balances and coin list,
 * paging of the change list, a retry of a failed coin page, a token refresh after an expired
 * session, the first-open dialog with its falling-coin views and toast, withdrawals through a web
 * page, night colours, the close button and the tab links. open logs in with an account and token
 * and passes redirectType to choose the starting tab. list finds a tab's list through its
 * fragment, and last and events read requests the server has recorded. Where requests are counted,
 * the count is taken before the action and compared afterwards.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.view.fragemnt.MoneyChangeFragment;
import com.cyralin.eastfirst.common.view.widget.FlakeView;
import com.cyralin.eastfirst.common.view.widget.MineBonusDialog;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.oa.eastfirst.activity.MainActivity;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet against the stub server's accounts (stubs/stubserver/data.json): 10001's coin records
 * add up to 320 coins, 80 of them yesterday, and its 23 change records to 14.30 of 21.30 earned.
 */
public class MineBonusActivityTest extends AppTestCase {

    /**
     * Clears the flag that the night test sets, so later tests start in day mode.
     */
    @After
    public void dayMode() {
        AppState.updating = false;
    }

    @Test
    public void showsTheBalancesTheServersRecordsAddUpTo() throws Exception {
        MineBonusActivity activity = open("10001", "t10001", 0);
        // Both figures come from the server: 320 coins, and 14.30 change, with 21.30 earned shown
        // beside it.
        waitFor(() -> text(activity, R.id.bonus).equals("320"));
        assertEquals("14.30", text(activity, R.id.money));
        assertEquals("晒收入 累计收入21.30元", text(activity, R.id.money_show_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_marque).getVisibility());
        waitFor(() -> !text(activity, R.id.tv_marque_info).isEmpty());
        assertTrue(text(activity, R.id.tv_marque_info).startsWith("钱包公告"));
        ListView coins = list(activity, 0);
        // The coin tab's first load gives 13 adapter rows. Row 0 is a title row labelled 金币.
        waitFor(() -> coins.getAdapter().getCount() == 13);
        assertEquals("金币", ((TextView) coins.getAdapter().getView(0, null, coins).findViewById(R.id.bonus_detail_title)).getText());
        // The /bonus/money request sends the logged-in account as accid and its token as sign.
        Map<String, String> sent = last("/bonus/money");
        assertEquals("10001", sent.get("accid"));
        assertEquals("t10001", sent.get("sign"));
    }

    @Test
    public void theChangeTabPagesTwentyThenTheRest() throws Exception {
        int before = server.received("/bonus/change").size();
        MineBonusActivity activity = open("10001", "t10001", 1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        ListView changes = list(activity, 1);
        // There are 23 change records in pages of 20. The first page gives 21 adapter rows, one
        // more than its records. Selecting row 20 loads page 2, giving 24 rows, and selecting row
        // 23 asks for page 3, which adds none.
        waitFor(() -> changes.getAdapter().getCount() == 21);
        changes.setSelection(20);
        waitFor(() -> changes.getAdapter().getCount() == 24);
        TextView last = changes.getAdapter().getView(23, null, changes).findViewById(R.id.bonus_detail_amount);
        assertEquals("+￥1.00", last.getText().toString());
        changes.setSelection(23);
        waitFor(() -> server.received("/bonus/change").size() - before == 3);
        List<String> pages = new ArrayList<>();
        for (Map<String, String> request : server.received("/bonus/change").subList(before, before + 3)) {
            pages.add(request.get("pageindex") + "/" + request.get("pagesize"));
        }
        // Requests are recorded as pageindex/pagesize, one per page in order: 1/20, 2/20, 3/20.
        assertEquals(java.util.Arrays.asList("1/20", "2/20", "3/20"), pages);
        assertEquals(24, changes.getAdapter().getCount());
    }

    @Test
    public void aCoinPageThatFailsIsAskedAgain() throws Exception {
        MineBonusActivity activity = open("10001", "t10001", 0);
        ListView coins = list(activity, 0);
        waitFor(() -> coins.getAdapter().getCount() == 13);
        int before = server.received("/bonus/integral").size();
        // an account the server does not know: its page 2 is refused
        logIn("10099", "t10099", null);
        // Selecting the last coin row, index 12, asks for page 2 while account 10099 is logged in,
        // so the request is refused.
        coins.setSelection(12);
        waitFor(() -> server.received("/bonus/integral").size() == before + 1);
        logIn("10001", "t10001", null);
        // Scrolling back to the top and down again asks for page 2 once more, now as 10001. The
        // refused page therefore was not counted as loaded.
        coins.setSelection(0);
        coins.setSelection(12);
        waitFor(() -> server.received("/bonus/integral").size() == before + 2);
        assertEquals("10001/2", last("/bonus/integral").get("accid") + "/" + last("/bonus/integral").get("pageindex"));
    }

    @Test
    public void anExpiredSessionIsRefreshedAndAskedOnceMore() throws Exception {
        // With the token "expired", the first /bonus/money request is refused and the screen
        // repeats it with a fresh token. 10003's requests therefore carry "expired" and then
        // "t10003", and the stored login ends up holding "t10003".
        MineBonusActivity activity = open("10003", "expired", 0);
        waitFor(() -> text(activity, R.id.money).equals("2.00"));
        List<String> signs = new ArrayList<>();
        for (Map<String, String> request : server.received("/bonus/money")) {
            if ("10003".equals(request.get("accid"))) {
                signs.add(request.get("sign"));
            }
        }
        assertEquals(java.util.Arrays.asList("expired", "t10003"), signs);
        assertEquals("t10003", UserHelper.getInstance(activity).getLoginInfo(activity).getToken());
    }

    @Test
    public void theFirstOpenDialogShowsOnceAndHoldsYesterdaysCoinsUntilOk() throws Exception {
        MineBonusActivity first = open("10001", "t10001", 0);
        // The dialog shows on the very first open, before any balance has loaded. The falling-coin
        // views appear only after OK and are gone after 3 seconds of looper time. The toast then
        // reports yesterday's 80 coins.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MineBonusDialog && dialog.isShowing());
        waitFor(() -> text(first, R.id.bonus).equals("320"));
        assertFalse(hasFlakes(first));
        dialog.findViewById(R.id.bonus_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(hasFlakes(first));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(hasFlakes(first));
        assertEquals("昨日金币+80", toastText(ShadowToast.getLatestToast()));

        // A second open shows no new dialog, since the latest dialog is still the first one, and
        // it has no falling-coin views.
        MineBonusActivity second = open("10001", "t10001", 0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        waitFor(() -> text(second, R.id.bonus).equals("320"));
        assertFalse(hasFlakes(second));
    }

    @Test
    public void eachWithdrawLowersTheChange() throws Exception {
        // Account 10002 starts with 8.00 in change, and each pass withdraws 1.00: 8.00 to 7.00,
        // then 7.00 to 6.00.
        MineBonusActivity activity = open("10002", "t10002", 1);
        waitFor(() -> text(activity, R.id.money).equals("8.00"));
        for (String left : new String[]{"7.00", "6.00"}) {
            Thread.sleep(510);
            activity.findViewById(R.id.withdraw_money).performClick();
            ShadowActivity shadow = shadowOf(activity);
            // The lambda can capture only effectively final locals, so a one-element array holds
            // the intent it finds.
            ShadowActivity.IntentForResult[] page = new ShadowActivity.IntentForResult[1];
            waitFor(() -> (page[0] = shadow.getNextStartedActivityForResult()) != null);
            // The withdraw button starts an IntegralActivity for a result, with request code 50
            // and the withdraw page's url.
            assertEquals(50, page[0].requestCode);
            assertEquals(IntegralActivity.class.getName(), page[0].intent.getComponent().getClassName());
            // what the server's withdraw page sends when 1.00 is taken out
            assertNotNull(HttpUtil.post(page[0].intent.getStringExtra("url"),
                    Collections.singletonList(new BasicNameValuePair("money", "1.00"))));
            // The POST of money 1.00 to that url has already lowered the server balance. Returning
            // RESULT_OK is followed by the screen showing the lower figure.
            shadow.receiveResult(page[0].intent, Activity.RESULT_OK, null);
            waitFor(() -> text(activity, R.id.money).equals(left));
        }
    }

    @Test
    public void theNightNotificationRecoloursTheScreen() {
        MineBonusActivity activity = open("10001", "t10001", 0);
        // With AppState.updating set, notification 17 paints the toolbar and the collapsing
        // toolbar in color_151515.
        AppState.updating = true;
        NotifyCenter.getInstance().sendNotify(17);
        int night = activity.getResources().getColor(R.color.color_151515);
        assertEquals(night, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(night, ((ColorDrawable) activity.findViewById(R.id.collapsingToolbarLayout).getBackground()).getColor());
    }

    @Test
    public void theTitleBarClosesOnlyAboveLevelTwoAndGoesBack() throws Exception {
        assertEquals(View.GONE, open("10001", "t10001", 0).findViewById(R.id.text_colse).getVisibility());
        // The first open, with no IntegralActivity built, has the close button GONE. Once an
        // IntegralActivity has been built, the next wallet screen shows it.
        Robolectric.buildActivity(IntegralActivity.class, new Intent().putExtra("url", "about:blank")).setup();
        MineBonusActivity activity = open("10001", "t10001", 0);
        View close = activity.findViewById(R.id.text_colse);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // The close button starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and the back row
        // finishes the wallet.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTabsAndLinksOpenTheirPagesAndReportTheirEvents() throws Exception {
        MineBonusActivity activity = open("10001", "t10001", 0);
        // The tab titles sit two child levels below magic_indicator. Child 1 is the change tab.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0);
        titles.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // A null entry in pages means the share-income screen. Any other entry means an
        // IntegralActivity whose url ends in that path plus ?accid=10001.
        int[] links = {R.id.make_money_iv, R.id.money_show, R.id.friend_moneylist_tv};
        String[] pages = {"/page/make_money", null, "/page/friend_money"};
        for (int i = 0; i < links.length; i++) {
            Thread.sleep(510);
            activity.findViewById(links[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals((pages[i] == null ? InviteShowRewardActivity.class : IntegralActivity.class).getName(),
                    page.getComponent().getClassName());
            assertTrue(pages[i] == null || page.getStringExtra("url").endsWith(pages[i] + "?accid=10001"));
        }
        // Events 332, 356, 357 and 377 must all be reported, in any order and among any others.
        waitFor(() -> events().containsAll(java.util.Arrays.asList("332", "356", "357", "377")));
    }

    /**
     * redirectType picks the starting tab: 0 for coins, 1 for change.
     */
    private MineBonusActivity open(String accid, String token, int redirectType) {
        logIn(accid, token, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineBonusActivity.class);
        intent.putExtra("redirectType", redirectType);
        return Robolectric.buildActivity(MineBonusActivity.class, intent).setup().get();
    }

    /**
     * For tab 1 this returns the MoneyChangeFragment's bonus_detail_list. For tab 0 it returns the
     * first other fragment's list. It throws AssertionError when no fragment matches.
     */
    private static ListView list(MineBonusActivity activity, int tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if ((fragment instanceof MoneyChangeFragment) == (tab == 1)) {
                return fragment.getView().findViewById(R.id.bonus_detail_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * True while any direct child of li_eastmark_center is a FlakeView.
     */
    private static boolean hasFlakes(MineBonusActivity activity) {
        ViewGroup coordinator = activity.findViewById(R.id.li_eastmark_center);
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            if (coordinator.getChildAt(i) instanceof FlakeView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the texts of the toast view's second and third children. For 10001 the joined text is
     * expected to be 昨日金币+80.
     */
    private static String toastText(Toast toast) {
        ViewGroup layout = (ViewGroup) toast.getView();
        return ((TextView) layout.getChildAt(1)).getText() + "" + ((TextView) layout.getChildAt(2)).getText();
    }

    /**
     * Collects the event field of each /stats/event request, in recorded order.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (Map<String, String> request : server.received("/stats/event")) {
            events.add(request.get("event"));
        }
        return events;
    }

    /**
     * Returns the most recent request recorded on a path. An empty list throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.received(path);
        return requests.get(requests.size() - 1);
    }
}
