/*
 * Exercises the invite screen for account 10001 against server data. It covers which ViewPager
 * page the invite_tu_type extra selects, the invite figures and rule page, the friend rows and
 * their wake-up sheet, the share grid for each platform, and the reminder dialog driven by two
 * prefs. open logs in and builds the screen on a tab, and friends waits until the friend list
 * holds eight rows, so rows can be addressed by fixed index. Several steps sleep 510 ms so that
 * taps fall more than half a second apart.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.share.helper.ShareImageHelper;
import com.cyralin.eastfirst.common.view.widget.dialog.InviteTimeoverDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.ShareWakeUpFriendsDialog;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendActivityTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensOnTheTabItsExtraNamesAndShowsTheServersInviteSettings() throws Exception {
        InviteFriendActivity activity = open(1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_invite_friend_vp)).getCurrentItem());
        assertTrue(text(activity, R.id.tv_my_code).contains(" 10001("));
        // The activity banner becomes visible only after the server's invite settings have
        // arrived. The figures checked next come from that answer.
        waitFor(() -> activity.findViewById(R.id.view_invite_friend_rl_activite).getVisibility() == View.VISIBLE);
        assertTrue(text(activity, R.id.view_invite_friend_tv_invite).contains("你可得2元现金红包"));
        assertTrue(text(activity, R.id.view_invite_friend_tv_activite).startsWith("你已邀请4位好友"));
        // On tab 1 the share card is written as share_code_3.png, and the test waits for the file
        // itself. Tab 0 writes share_code_1.png instead.
        waitFor(() -> ShareImageHelper.getFile(context, "share_code_3.png").exists());

        Thread.sleep(510);
        activity.findViewById(R.id.view_invite_friend_tv_rule_invite).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is an IntegralActivity that gets raw HTML in its "html" extra, with the
        // account's invite code filled in.
        assertTrue(rules.getStringExtra("html").contains("我的邀请码 10001"));
    }

    @Test
    public void theFriendsPageListsTheServersFriends() throws Exception {
        ListView list = friends(open(1));
        // Adapter row 0 is a header whose total_bonus view shows the server's total, "24".
        assertEquals("24", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.total_bonus)).getText().toString());
        StringBuilder rows = new StringBuilder();
        // Rows start at index 2, past the header rows. Each row is measured at an exact width of
        // 480 and laid out, so that only text views that get a non-zero width add their text. Each
        // row then ends in "| ".
        for (int i = 2; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            for (int id : new int[]{R.id.tv_item_name, R.id.single_line_name, R.id.name, R.id.right_text}) {
                TextView text = (TextView) row.findViewById(id);
                rows.append(text != null && text.getWidth() > 0 ? text.getText() + " " : "");
            }
            rows.append("| ");
        }
        // Section headers yield only their title. The friend still waiting to log in yields a
        // masked phone number and a waiting label. Invited friends yield a figure such as +14 or
        // an expired label.
        assertEquals("待登录的好友 | 138****0011 等待登录 | 我邀请的好友 | 陇南小李 +14 | 138****0008 +0 | 天水老王 进贡期已满 | ",
                rows.toString());
    }

    @Test
    public void aWakeUpOpensTheSheetAndTellsTheServerOnItsSms() throws Exception {
        InviteFriendActivity activity = open(1);
        ListView list = friends(activity);
        // The count of /invite/wake requests already recorded is taken first, so the check looks
        // only at the request this tap adds.
        int before = server.received("/invite/wake").size();
        // Row 6's urge button opens the share sheet for friend 10008. Picking the address book
        // starts an SMS to that friend's number and posts accid 10001, apprentice 10008 and type
        // 1.
        list.getAdapter().getView(6, null, list).findViewById(R.id.urge_friend).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareWakeUpFriendsDialog && sheet.isShowing());
        sheet.findViewById(R.id.ll_address_book).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:13800000008", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("\nhttps://invite.example/wake。"));
        waitFor(() -> server.received("/invite/wake").size() == before + 1);
        Map<String, String> wake = server.received("/invite/wake").get(before);
        assertEquals("10001 10008 1", wake.get("accid") + " " + wake.get("apprentice") + " " + wake.get("type"));

        // Row 3 is the friend still waiting to log in. Its button starts the SMS to 13800000011
        // with no sheet tap. After 300 ms the wake count is unchanged, so this row sends no server
        // request.
        list.getAdapter().getView(3, null, list).findViewById(R.id.urge_friend).performClick();
        assertEquals("smsto:13800000011", shadowOf(activity).getNextStartedActivity().getDataString());
        Thread.sleep(300);
        assertEquals(before + 1, server.received("/invite/wake").size());
    }

    @Test
    public void theGridInvitesBySmsAndTheReminderComesOnceAfterTheServersHours() throws Exception {
        InviteFriendActivity activity = open(0);
        // On tab 0 the first open shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("邀请好友", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // Once the server's answer is in, the reminder hours are stored in the invite_timeover
        // pref, here "2".
        waitFor(() -> "2".equals(PrefsUtil.getString(context, "invite_timeover", null)));
        GridView grid = (GridView) activity.findViewById(R.id.otherGridView);
        // QQ is not installed here, so item 2 only toasts no_install_qq. Item 4 starts the SMS
        // invite ending in INVITE_URL plus the account id, and item 5 shows the dialog holding the
        // QR code.
        grid.performItemClick(null, 2, 2);
        assertEquals(context.getString(R.string.no_install_qq), ShadowToast.getTextOfLatestToast());
        Thread.sleep(510);
        grid.performItemClick(null, 4, 4);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith(ApiConfig.INVITE_URL + "10001"));
        // The SMS invite stores click_invite_time, which later opens compare with the server's
        // hours.
        long clicked = PrefsUtil.getLong(context, "click_invite_time", 0);
        assertTrue(clicked > 0);
        Thread.sleep(510);
        grid.performItemClick(null, 5, 5);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_invite_qrcode) != null);
        ShadowDialog.reset();

        // This moves the stored click back by 2 * 3600 * 1000 = 7,200,000 ms, the "2" hours, so
        // the next open shows InviteTimeoverDialog. The open after that shows no dialog, so the
        // reminder comes only once.
        PrefsUtil.putLong(context, "click_invite_time", clicked - 2 * 3600 * 1000L);
        open(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteTimeoverDialog);
        ShadowDialog.reset();
        open(0);
        assertNull(ShadowDialog.getLatestDialog());
        // With invite_timeover set to "0", the next open resets click_invite_time to 0.
        PrefsUtil.putString(context, "invite_timeover", "0");
        open(0);
        assertEquals(0, PrefsUtil.getLong(context, "click_invite_time", -1));
    }

    @Test
    public void theGridSharesTheInviteCardsPictureToEachPlatform() throws Exception {
        // With the three apps installed, grid items 0 and 1 must send a WeChat request carrying
        // image bytes and a thumbnail. Items 2 and 3 must send an intent whose EXTRA_STREAM is the
        // card file's URI.
        install("com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo");
        InviteFriendActivity activity = open(0);
        File card = ShareImageHelper.getFile(context, "share_code_1.png");
        waitFor(card::exists);
        GridView grid = (GridView) activity.findViewById(R.id.otherGridView);
        for (int i = 0; i < 4; i++) {
            Thread.sleep(510);
            grid.performItemClick(null, i, i);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            if (i < 2) {
                // The WeChat request is rebuilt from the started intent's extras so its message
                // can be inspected.
                SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
                assertTrue(req.message.mediaObject instanceof WXImageObject);
                assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0 && req.message.thumbData.length > 0);
            } else {
                assertEquals(Uri.fromFile(card), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
    }

    @Test
    public void theWakeUpScreenListsTheFriendsUnderItsTitleBar() throws Exception {
        logIn("10001");
        WakeUpFriendActivity activity = Robolectric.buildActivity(WakeUpFriendActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.my_tuer_list);
        // After the eight rows have arrived, idling the looper lets the list lay out its children.
        // A child count above zero shows the rows are actually laid out.
        waitFor(() -> list.getCount() == 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0);
    }

    /**
     * Every test that uses this logs in as 10001 first. The tab index becomes the invite_tu_type
     * extra that picks the page.
     */
    private InviteFriendActivity open(int tab) {
        logIn("10001");
        Intent intent = new Intent(context, InviteFriendActivity.class).putExtra("invite_tu_type", tab);
        return Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
    }

    /**
     * Returns the list only after its adapter holds all eight rows. Callers rely on fixed row
     * indexes such as 3 and 6.
     */
    private static ListView friends(InviteFriendActivity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.my_tuer_list);
        waitFor(() -> list.getCount() == 8);
        return list;
    }
}
