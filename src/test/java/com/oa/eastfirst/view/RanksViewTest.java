/*
 * Robolectric tests for the ranks tab of MainActivity. openRanks builds the activity and shows
 * that tab. The tests then change the page either by clicking a RadioButton or by setting the
 * ViewPager's item, and check the current page, the checked tab and the tab text colours. A second
 * test checks the night colours after notification 17 is sent with isNightMode briefly set. page
 * reaches a page's fragment view through the FragmentPagerAdapter, and firstRow reads that page's
 * first list row, giving null while the list is empty so that waitFor can poll it.
 */
package com.oa.eastfirst.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.MainActivity;
import com.oa.eastfirst.application.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RanksViewTest extends AppTestCase {

    @Test
    public void switchesPagesByTabAndBySwipe() throws Exception {
        MainActivity main = openRanks();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Page 0's view is read next, so the test first waits for the layout to be built.
        waitFor(() -> main.findViewById(R.id.lv_second_level) != null);
        // Page 0 is a WebView, and its shadow records the last URL it was asked to load.
        assertEquals(ApiConfig.MALL_URL, shadowOf((WebView) page(pager, 0)).getLastLoadedUrl());

        RadioButton newsRank = (RadioButton) main.findViewById(R.id.rb_news_rank);
        newsRank.performClick();
        // Clicking the news rank tab must land on pager item 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(newsRank.isChecked());
        // The selected tab uses color_0, while an unselected tab such as rb_activity keeps
        // color_1.
        assertEquals(color(main, R.color.color_0), newsRank.getCurrentTextColor());
        assertEquals(color(main, R.color.color_1), ((TextView) main.findViewById(R.id.rb_activity)).getCurrentTextColor());
        // the most read news first
        waitFor(() -> firstRow(pager, 2) != null);
        // firstRow joins title and count with one space: "敦煌莫高窟冬季开放时间调整" + " " + "8120阅读".
        assertEquals("敦煌莫高窟冬季开放时间调整 8120阅读", firstRow(pager, 2));

        // This stands in for a swipe: the page changes without a tab click, and the matching radio
        // button must follow.
        pager.setCurrentItem(3);
        RadioButton userRank = (RadioButton) main.findViewById(R.id.rb_user_rank);
        assertTrue(userRank.isChecked());
        assertEquals(color(main, R.color.color_0), userRank.getCurrentTextColor());
        waitFor(() -> firstRow(pager, 3) != null);
        assertEquals("黄河之滨 5260金币", firstRow(pager, 3));
    }

    @Test
    public void nightColoursHighlightTheCurrentTab() throws Exception {
        MainActivity main = openRanks();
        // rb_subscribt becomes the current tab, so in night mode it takes the highlight colour and
        // rb_activity the plain one.
        main.findViewById(R.id.rb_subscribt).performClick();
        // isNightMode is static, so finally resets it even if sendNotify throws; otherwise later
        // tests in the process would start in night mode. The colours applied during the
        // notification stay after the reset.
        BaseApplication.isNightMode = true;
        try {
            NotifyCenter.getInstance().sendNotify(17);
        } finally {
            BaseApplication.isNightMode = false;
        }
        assertEquals(color(main, R.color.common_title_bg_night),
                ((ColorDrawable) main.findViewById(R.id.layout_tab).getBackground()).getColor());
        assertEquals(color(main, R.color.common_text_red_night),
                ((TextView) main.findViewById(R.id.rb_subscribt)).getCurrentTextColor());
        assertEquals(color(main, R.color.found_radio_text_night),
                ((TextView) main.findViewById(R.id.rb_activity)).getCurrentTextColor());
    }

    /** The main screen with its ranks tab shown. */
    public static MainActivity openRanks() throws Exception {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the tab click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.viewpager).isShown());
        return main;
    }

    private static int color(MainActivity main, int id) {
        // This is the resolved ARGB int, comparable with getCurrentTextColor and
        // ColorDrawable.getColor.
        return main.getResources().getColor(id);
    }

    private static View page(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The first row's title and count on the given page, once there. */
    private static String firstRow(ViewPager pager, int page) {
        ListView list = (ListView) page(pager, page).findViewById(R.id.lv_rank);
        // For example, a row "黄河之滨" with "5260金币" gives "黄河之滨 5260金币".
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank_title)).getText()
                + " " + ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank_count)).getText();
    }
}
