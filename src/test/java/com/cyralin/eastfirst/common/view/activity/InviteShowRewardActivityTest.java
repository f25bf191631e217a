/*
 * Checks the share-income screen for two accounts. For 10006, whose lifetime cash is zero, no
 * share picture is written and the share button has no listener. For 10001, with 21.3 yuan, the
 * picture is written and the button opens a ShareDialog. open logs in with the token "t" plus the
 * account id before building the screen.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyralin.eastfirst.business.share.helper.ShareImageHelper;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InviteShowRewardActivityTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both runs check this one file, so their order matters.
     */
    private final File picture = ShareImageHelper.getFile(context, "share_invite_reward.png");

    @Test
    public void writesItsPictureAndSharesOnlyWhenLifetimeCashIsAboveZero() throws Exception {
        InviteShowRewardActivity zero = open("10006");
        TextView zeroMoney = (TextView) zero.findViewById(R.id.tv_money);
        waitFor(() -> zeroMoney.length() > 0);
        assertEquals("0.00元", zeroMoney.getText().toString());
        // A 100 ms pause gives any late picture write time to appear before the file is asserted
        // absent.
        Thread.sleep(100);
        assertFalse(picture.exists());
        assertFalse(zero.findViewById(R.id.activity_show_reward_tv_share).hasOnClickListeners());

        // This account runs second, so its picture cannot make the absence check above pass or
        // fail.
        InviteShowRewardActivity activity = open("10001");
        waitFor(picture::exists);
        assertEquals("21.3元", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_des)).getText().toString().contains("邀请码 10001 "));
        activity.findViewById(R.id.activity_show_reward_tv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
    }

    private InviteShowRewardActivity open(String accid) {
        logIn(accid, "t" + accid, null);
        return Robolectric.buildActivity(InviteShowRewardActivity.class).setup().get();
    }
}
