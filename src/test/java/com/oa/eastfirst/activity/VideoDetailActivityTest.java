/*
 * Robolectric tests of the video detail screen opened from the main screen's video list. They
 * cover playback following the activity's pause and resume, comment paging, switching to a related
 * video, posting a comment after login, rotating to full screen, the mobile-data prompt, and
 * saving and sharing. Each test builds a MainActivity, clicks a row through open, and builds the
 * detail activity from the intent that click started. The player view is taken from ChannelLoader,
 * and the tests check which container holds it as its parent.
 */
package com.oa.eastfirst.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.config.ServerConstants;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.manager.ChannelLoader;
import com.oa.eastfirst.ui.widget.ijkplayer.VideoPlayView;
import com.oa.eastfirst.view.VideoViewTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailActivityTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The player knows the data set's video files (Robolectric plays none itself). */
    @Before
    public void knowTheFiles() {
        for (String id : new String[]{"70001", "70002", "70003"}) {
            // Each file is registered under DOMAIN + "/video/file/<id>.wav" as 15000 ms long with
            // a 10 ms preparation delay, so the shadow player can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConstants.DOMAIN + "/video/file/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(15000, 10));
        }
    }

    @Test
    public void aVideoOfTheTabPlaysWithItsCommentsAndRelatedVideos() throws Exception {
        ActivityController<VideoDetailActivity> screen = open(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        VideoDetailActivity video = screen.get();
        assertEquals("航拍黄河兰州段：一河穿城的冬日清晨", text(video, R.id.tv_video_title));
        VideoPlayView player = ChannelLoader.getInstance(video).getVideoPlayView();
        assertSame(video.findViewById(R.id.layout_video_small_container), player.getParent());
        // not on wifi: it waits for a tap
        assertFalse(player.isPlay());
        // Counting the /stats/play requests before the tap lets the test check that one tap sends
        // exactly one play report.
        int plays = server.received("/stats/play").size();
        video.findViewById(R.id.iv_video_play).performClick();
        waitFor(player::isPlay);
        waitFor(() -> server.received("/stats/play").size() == plays + 1);
        // Pausing the activity must stop playback, and resuming it must restart playback without
        // another tap.
        screen.pause();
        assertFalse(player.isPlay());
        screen.resume();
        assertTrue(player.isPlay());

        ListView comments = (ListView) video.findViewById(R.id.reviewlistView);
        // The first page holds 5 comments, and the more footer loads one further comment, for 6.
        waitFor(() -> comments.getCount() == 5);
        assertEquals("每天上班路过，原来从天上看这么美", ((CommentInfo) comments.getItemAtPosition(0)).getContent());
        View more = video.findViewById(R.id.tv_footer_more);
        more.performClick();
        waitFor(() -> comments.getCount() == 6);

        // a related video: the screen turns to it, with its comments
        ListView related = (ListView) video.findViewById(R.id.video_listView);
        waitFor(() -> related.getCount() == 2);
        // Clicking the first related row swaps the title, comments and related list within this
        // same activity, and the new video plays.
        related.performItemClick(null, 0, 0);
        assertEquals("敦煌鸣沙山雪后初晴", text(video, R.id.tv_video_title));
        waitFor(() -> comments.getCount() == 1 && "雪后的月牙泉更安静了".equals(((CommentInfo) comments.getItemAtPosition(0)).getContent()));
        waitFor(player::isPlay);
        // its related videos, and the footer of its one page gone
        waitFor(() -> related.getCount() == 2 && "航拍黄河兰州段：一河穿城的冬日清晨".equals(((NewsEntity) related.getItemAtPosition(0)).getTopic()));
        assertEquals(View.GONE, more.getVisibility());
        // a like shows in the row at once
        int likes = ((CommentInfo) comments.getItemAtPosition(0)).getDing();
        comments.getChildAt(0).findViewById(R.id.tv_comment_ding).performClick();
        waitFor(() -> ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_ding)).getText().toString()
                .equals(context.getString(R.string.comment_ding, likes + 1)));
    }

    @Test
    public void aPostedCommentCountsOnTheScreenAndInTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 2 opens a video with no comments yet, so the sofa placeholder is shown.
        VideoDetailActivity video = open(main, 2).get();
        waitFor(() -> video.findViewById(R.id.content_sofa).getVisibility() == View.VISIBLE);
        // logged out: the login first, then the comment box
        video.findViewById(R.id.tv_fab_comment).performClick();
        Intent login = shadowOf(video).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn("10050");
        // Returning RESULT_OK from the login opens the comment dialog, where the text is typed and
        // sent.
        shadowOf(video).receiveResult(login, Activity.RESULT_OK, null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("丹霞真美");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment_send).performClick();

        ListView comments = (ListView) video.findViewById(R.id.reviewlistView);
        waitFor(() -> comments.getCount() == 1);
        // The new comment carries the logged-in account's name, the count badge reads 1 and the
        // sofa hides. The main screen's list entry at position 2 also reports one comment, so the
        // post reaches the tab's list as well.
        assertEquals("看视频的人", ((CommentInfo) comments.getItemAtPosition(0)).getUsername());
        assertEquals("1", text(video, R.id.tv_fab_count));
        assertEquals(View.GONE, video.findViewById(R.id.content_sofa).getVisibility());
        assertEquals(1, ((NewsEntity) VideoViewTest.videos(main).getItemAtPosition(2)).getComment_count());
    }

    @Test
    public void rotationMovesThePlayerToTheFullScreenAndBack() throws Exception {
        ActivityController<VideoDetailActivity> screen = open(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        VideoDetailActivity video = screen.get();
        VideoPlayView player = ChannelLoader.getInstance(video).getVideoPlayView();
        // Changing the qualifiers and calling configurationChange delivers a landscape
        // configuration, and assertSame checks that the activity was kept, not recreated.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        assertSame(video, screen.get());
        assertSame(video.findViewById(R.id.layout_video_full_container), player.getParent());
        assertEquals(View.GONE, video.findViewById(R.id.layout_main).getVisibility());
        // back turns the screen upright and stays
        assertTrue(video.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        // After the portrait change the player returns to the small container and the main layout
        // shows again.
        assertSame(video.findViewById(R.id.layout_video_small_container), player.getParent());
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_main).getVisibility());
    }

    @Test
    public void onMobileDataThePlayingVideoWaitsForTheUsersWord() throws Exception {
        // Wifi is set before opening, so the player starts without a tap.
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity video = open(Robolectric.buildActivity(MainActivity.class).setup().get(), 0).get();
        VideoPlayView player = ChannelLoader.getInstance(video).getVideoPlayView();
        // on wifi it starts by itself
        waitFor(player::isPlay);
        network(ConnectivityManager.TYPE_MOBILE);
        // The active network is swapped to mobile first, and the CONNECTIVITY_ACTION broadcast
        // then reaches the screen. The screen pauses and asks with the in_mobile message, and the
        // positive button resumes playback.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.in_mobile), shadowOf(dialog).getMessage().toString());
        assertFalse(player.isPlay());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(player::isPlay);
    }

    @Test
    public void theBarSavesTheVideoAndItsMenuSharesItsPage() throws Exception {
        // Position 1 is video 70002; saving it must show favorites_success and send a
        // /favorite/add request.
        VideoDetailActivity video = open(Robolectric.buildActivity(MainActivity.class).setup().get(), 1).get();
        video.findViewById(R.id.iv_fab_save).performClick();
        waitFor(() -> context.getString(R.string.favorites_success).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> adds = server.received("/favorite/add");
        // replaceAll drops everything up to the last slash, so an id value such as a/video/70002
        // compares as 70002.
        assertEquals("70002", adds.get(adds.size() - 1).get("id").replaceAll(".*/", ""));

        install("com.tencent.mobileqq");
        video.findViewById(R.id.iv_fab_share).performClick();
        // The share button opens a menu dialog whose share item leads to the QQ share. The shared
        // text must hold the video's page path with type=video_tuijian.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_share).performClick();
        NewsDetailHardwareActivityTest.shareToQq();
        assertTrue(shadowOf(video).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("/video/70002?type=video_tuijian"));
    }

    /** The position-th video of the tab's first channel, opened. */
    private static ActivityController<VideoDetailActivity> open(MainActivity main, int position) throws Exception {
        // The row click makes main start the detail activity. Its intent builds a
        // VideoDetailActivity that has gone through setup, and the returned controller lets tests
        // drive pause, resume and configuration changes.
        VideoViewTest.videos(main).performItemClick(null, position, 0);
        return Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private void network(int type) {
        // Replaces the active network with a connected, available one of the given
        // ConnectivityManager type, with subtype 0.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
