/*
 * Checks that a push delivered while the invite screen is in front comes up as a PushDialog, that
 * its OK button starts the pushed article exactly once, and that the push list screen then holds
 * every pushed article, newest first. The test logs in, reads started intents off the invite
 * activity's shadow, and builds each target activity from those intents to check what it shows.
 */
package com.cyralin.eastfirst.common.domain.interactor.helper.jpush;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.PushNewsActivity;
import com.cyralin.eastfirst.common.view.widget.dialog.PushDialog;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.NewsDetailHardwareActivity;
import com.oa.eastfirst.activity.NewsDetailHardwareActivityTest;
import com.oa.eastfirst.domain.TopNewsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushReceiverTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPushShowsOnTheInviteScreenOpensOnceAndIsListed() throws Exception {
        logIn("10001");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        JPushInterface.deliverMessage(context, "苹果出口创新高", "/article/10003");
        // The dialog appears asynchronously, so the test waits for it before reading its message
        // text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("苹果出口创新高", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // 查看 opens the news, once
        Intent opened = shadowOf(invite).getNextStartedActivity();
        // The article screen is built from the intent the OK click started. Its web view's loaded
        // HTML must hold the full headline, not the shorter push text.
        NewsDetailHardwareActivity article = Robolectric.buildActivity(NewsDetailHardwareActivity.class, opened).setup().get();
        waitFor(() -> shadowOf(NewsDetailHardwareActivityTest.webView(article)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(NewsDetailHardwareActivityTest.webView(article)).getLastLoadDataWithBaseURL().data
                .contains("天水花牛苹果出口量创新高"));
        // After a further 300 ms of idling, the invite screen must not have started a second
        // activity from the same click.
        idleFor(300);
        assertNull(shadowOf(invite).getNextStartedActivity());

        // the 推送新闻 page: the news pushed, newest first
        JPushInterface.deliverMessage(context, "新区公交", "/article/10001");
        // Idling the main looper lets the second delivery be handled before the list screen reads
        // its items.
        shadowOf(Looper.getMainLooper()).idle();
        PushNewsActivity page = Robolectric.buildActivity(PushNewsActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.simple_list);
        waitFor(() -> list.getCount() == 2);
        // Position 0 is the later push (article 10001) and position 1 the earlier one (10003).
        // Tapping position 1 must pass a TopNewsInfo with that article's url.
        assertEquals("兰州新区新建三条公交线路今日开通", list.getItemAtPosition(0));
        assertEquals("天水花牛苹果出口量创新高", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 0);
        TopNewsInfo tapped = (TopNewsInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("topNewsInfo");
        assertEquals("/article/10003", tapped.getUrl());
    }
}
