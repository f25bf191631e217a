/*
 * Robolectric tests for the video tab of MainActivity. The first test waits for the four channel
 * tabs and checks the first video's topic and comment count, then the night background after
 * notification 17. The second test follows the manage screen: the arrow starts
 * VideoChannelManageActivity, "推荐" is removed and re-added there, and after main restarts the tabs
 * show the new order and preferences hold it. Tab titles and grid names come from NewsViewTest's
 * helpers, and videos() selects the video tab and waits for its list.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.MainActivity;
import com.oa.eastfirst.activity.VideoChannelManageActivity;
import com.oa.eastfirst.application.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoViewTest extends AppTestCase {
    /**
     * The application context reads colours and preferences without depending on the activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theVideoTabShowsTheServersVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.videoviewpager);
        // The tab titles must match the server's order exactly before the list is read.
        waitFor(() -> NewsViewTest.titles(pager).equals(Arrays.asList("推荐", "甘肃", "搞笑", "美食")));
        ListView list = videos(main);
        // getItemAtPosition returns the adapter's item, here a NewsEntity, rather than a view.
        NewsEntity first = (NewsEntity) list.getItemAtPosition(0);
        assertEquals("航拍黄河兰州段：一河穿城的冬日清晨", first.getTopic());
        assertEquals(6, first.getComment_count());

        // The static flag is restored in finally so other tests do not inherit night mode.
        BaseApplication.isNightMode = true;
        try {
            NotifyCenter.getInstance().sendNotify(17);
        } finally {
            BaseApplication.isNightMode = false;
        }
        assertEquals(context.getResources().getColor(R.color.bg_news_night),
                ((ColorDrawable) main.findViewById(R.id.rl_videoroot).getBackground()).getColor());
    }

    @Test
    public void theChannelsChosenOnTheManageScreenReachTheTabAndAreKept() throws Exception {
        // The controller is kept so that main can later be paused, stopped and restarted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.videoviewpager);
        waitFor(() -> NewsViewTest.titles(pager).size() == 4);
        // Robolectric's shadow only records the started intent, so the manage screen is built by
        // hand below.
        main.get().findViewById(R.id.iv_videoarrow).performClick();
        assertEquals(VideoChannelManageActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_in_right, shadowOf(main.get()).getPendingTransitionEnterAnimationResourceId());

        // Stopping main as if manage covered it lets restart and resume make it reload the
        // channels.
        main.pause().stop();
        VideoChannelManageActivity manage = Robolectric.buildActivity(VideoChannelManageActivity.class).setup().get();
        GridView mine = (GridView) manage.findViewById(R.id.gv_my_channels);
        GridView others = (GridView) manage.findViewById(R.id.gv_other_channels);
        // indexOf is looked up on each grid at click time. Removing "推荐" from mine, then adding it
        // from others, appends it: [推荐,甘肃,搞笑,美食] becomes [甘肃,搞笑,美食,推荐].
        mine.performItemClick(null, NewsViewTest.names(mine).indexOf("推荐"), 0);
        others.performItemClick(null, NewsViewTest.names(others).indexOf("推荐"), 0);
        main.restart().resume();
        waitFor(() -> NewsViewTest.titles(pager).equals(Arrays.asList("甘肃", "搞笑", "美食", "推荐")));
        // The stored value lists the channel ids comma-joined, in the same order as the tabs.
        assertEquals("video_gansu,video_gaoxiao,video_meishi,video_tuijian", PrefsUtil.getString(context, "video_channels", null));
    }

    /** The first channel's list, once the video tab is chosen and its videos are there. */
    public static ListView videos(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.videoviewpager);
        // pager.findViewById returns the first lv_news in the pager's view tree, and the wait also
        // needs that list to hold items.
        waitFor(() -> pager.findViewById(R.id.lv_news) != null && ((ListView) pager.findViewById(R.id.lv_news)).getCount() > 0);
        return (ListView) pager.findViewById(R.id.lv_news);
    }
}
