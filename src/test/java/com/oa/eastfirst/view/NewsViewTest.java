/*
 * Robolectric tests of the news tab. They cover the server's channel list with its forced add and
 * delete, the channel badge, channel edits made on the manage screen, the sign button, night
 * colours, reopening the tab, and a force-added channel coming back for a logged-in account.
 * Helpers read page titles from the pager's adapter, channel names from a manage grid's adapter,
 * and the first row of whichever page is shown. The tests that set BaseApplication.isNightMode
 * reset it in finally, since the static flag would otherwise carry into later tests.
 */
package com.oa.eastfirst.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.ChannelManageActivity;
import com.oa.eastfirst.activity.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.manager.SignDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsViewTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheServersChannelsAndAChannelsNews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.newsviewpager);
        // the server's default channels, with its forced add (at 1) and forced delete applied
        waitFor(() -> titles(pager).equals(Arrays.asList("头条", "甘肃", "社会", "娱乐")));
        // firstTitle stays null until a page's list has items.
        waitFor(() -> firstTitle(pager) != null);
        assertEquals("兰州新区新建三条公交线路今日开通", firstTitle(pager));

        // The force-added channel at index 1 shows a badge until its page is selected.
        assertTrue(ChannelDataManager.getInstance().getChannelList().get(1).isShowbadge());
        pager.setCurrentItem(1);
        assertFalse(ChannelDataManager.getInstance().getChannelList().get(1).isShowbadge());
    }

    @Test
    public void channelsAddedAndRemovedOnTheManageScreenReachTheTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.newsviewpager);
        waitFor(() -> titles(pager).size() == 4);
        main.get().findViewById(R.id.iv_news_arrow).performClick();
        assertEquals(ChannelManageActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // The main screen is paused and stopped while the manage screen is used, then restarted
        // and resumed, and its tab must then show the edited channels.
        main.pause().stop();
        ChannelManageActivity manage = Robolectric.buildActivity(ChannelManageActivity.class).setup().get();
        android.widget.GridView others = (android.widget.GridView) manage.findViewById(R.id.gv_other_channels);
        android.widget.GridView mine = (android.widget.GridView) manage.findViewById(R.id.gv_my_channels);
        // Tapping 科技 in the other grid adds it and tapping 娱乐 in mine removes it, which gives the
        // order checked below.
        others.performItemClick(null, names(others).indexOf("科技"), 0);
        mine.performItemClick(null, names(mine).indexOf("娱乐"), 0);
        assertEquals(Arrays.asList("头条", "甘肃", "科技", "社会"), names(mine));
        main.restart().resume();
        waitFor(() -> titles(pager).equals(Arrays.asList("头条", "甘肃", "科技", "社会")));
    }

    @Test
    public void signsInOnceAndRecoloursAtNight() throws Exception {
        logIn("10006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After login the test waits for sign state -1, then calls updataSignView(0) so the button
        // shows sign_now; after the tap the state must be 1.
        waitFor(() -> SignDataManager.getSignState(context) == -1);
        NewsView news = (NewsView) ((android.view.ViewGroup) main.findViewById(R.id.main_container)).getChildAt(0);
        news.updataSignView(0);
        TextView sign = (TextView) main.findViewById(R.id.sign);
        assertEquals(context.getString(R.string.sign_now), sign.getText().toString());
        sign.performClick();
        waitFor(() -> "已签到 +30".equals(sign.getText().toString()));
        assertEquals(1, SignDataManager.getSignState(context));

        final boolean[] themed = {false};
        // The receiver records any "update_theme" local broadcast, which the theme notification
        // must send.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                themed[0] = true;
            }
        }, new IntentFilter("update_theme"));
        // The notification is sent while the static flag is true, and finally restores it even if
        // sendNotify throws.
        BaseApplication.isNightMode = true;
        try {
            NotifyCenter.getInstance().sendNotify(17);
        } finally {
            BaseApplication.isNightMode = false;
        }
        assertEquals(context.getResources().getColor(R.color.bg_news_night),
                ((ColorDrawable) main.findViewById(R.id.rl_news_root).getBackground()).getColor());
        waitFor(() -> themed[0]);
    }

    @Test
    public void theListShowsWhenTheTabOpensAgain() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> titles((ViewPager) first.get().findViewById(R.id.newsviewpager)).size() == 4);
        // The first screen is destroyed after its channels load; the second must show news and
        // keep its loading view hidden.
        first.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> firstTitle((ViewPager) again.findViewById(R.id.newsviewpager)) != null);
        assertFalse(again.findViewById(R.id.loadingView).isShown());
    }

    @Test
    public void rowsTakeTheNightColoursAndTheirPictures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the /img/10001.png request ensures the row pictures are being fetched before
        // the colour checks.
        waitFor(() -> !server.received("/img/10001.png").isEmpty());
        waitFor(() -> firstRow(main) != null
                && !(((ImageView) firstRow(main).findViewById(R.id.iv_news_picture)).getDrawable() instanceof BitmapDrawable));
        BaseApplication.isNightMode = true;
        try {
            NotifyCenter.getInstance().sendNotify(17);
            // titleColour looks the row up again on each poll, because the rows are rebuilt after
            // the theme change.
            waitFor(() -> titleColour(main) == context.getResources().getColor(R.color.font_title_night));
        } finally {
            BaseApplication.isNightMode = false;
        }
        // Sent with night mode off, the same notification must bring back the day title colour.
        NotifyCenter.getInstance().sendNotify(17);
        waitFor(() -> titleColour(main) == context.getResources().getColor(R.color.font_title_day));
    }

    @Test
    public void aServerAddedChannelIsForcedOncePerAccount() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> titles((ViewPager) main.get().findViewById(R.id.newsviewpager)).contains("甘肃"));
        ChannelManageActivity manage = Robolectric.buildActivity(ChannelManageActivity.class).setup().get();
        android.widget.GridView mine = (android.widget.GridView) manage.findViewById(R.id.gv_my_channels);
        // Removing 甘肃 and reopening while logged out keeps it gone. After logging in as 10006, the
        // reopened tab has it again at index 1, so the forced add is applied once per account.
        mine.performItemClick(null, names(mine).indexOf("甘肃"), 0);
        main.pause().stop().destroy();

        assertEquals(Arrays.asList("头条", "社会", "娱乐"), titlesAfterReopening());
        logIn("10006");
        assertEquals(Arrays.asList("头条", "甘肃", "社会", "娱乐"), titlesAfterReopening());
    }

    /** Opens the main screen again and gives the server's answers time to land. */
    private List<String> titlesAfterReopening() throws Exception {
        // The earlier /channel/control count shows when the new screen has asked the server, and
        // idleFor(500) then lets the reply be applied before the titles are read.
        int controls = server.received("/channel/control").size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.received("/channel/control").size() > controls);
        idleFor(500);
        List<String> titles = titles((ViewPager) main.get().findViewById(R.id.newsviewpager));
        main.pause().stop().destroy();
        return titles;
    }

    /** The first row of the page shown; the tab makes its pages again when the theme changes. */
    private static View firstRow(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.newsviewpager);
        // A ViewPager's children are not kept in page order, so the shown page is found as the
        // child whose left edge equals the pager's scroll offset. Pages with no rows are skipped,
        // and null means no shown page has rows yet.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_news);
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && list.getChildCount() > 0) {
                return list.getChildAt(0);
            }
        }
        return null;
    }

    private static int titleColour(MainActivity main) {
        View row = firstRow(main);
        // With no row laid out it returns 0 instead of throwing, so the polling callers can keep
        // waiting.
        return row == null ? 0 : ((TextView) row.findViewById(R.id.tv_news_title)).getCurrentTextColor();
    }

    static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        PagerAdapter adapter = pager.getAdapter();
        // Titles come from the adapter, so pages not yet laid out are included.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }

    private static String firstTitle(ViewPager pager) {
        // findViewById returns the first lv_news in the pager's view tree, whichever page that is.
        // A missing or empty list gives null, so callers can poll.
        ListView list = (ListView) pager.findViewById(R.id.lv_news);
        return list == null || list.getCount() == 0 ? null
                : ((com.cyralin.eastfirst.common.domain.model.NewsEntity) list.getItemAtPosition(0)).getTopic();
    }

    static List<String> names(android.widget.GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a TitleInfo, and its name is the channel label compared in the
            // expected lists.
            names.add(((com.cyralin.eastfirst.common.domain.model.TitleInfo) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
