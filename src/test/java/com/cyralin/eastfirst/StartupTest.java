/*
 * Exercises application start-up: the manifest's application setting defaults and starting
 * StatisticalService, the text size derived from a stored step, an early stop in a helper process,
 * patch setup without a permission, restoring a gold-coin alarm, the share tip after an upgrade,
 * and switching push off. Each test drives BaseApplicationLike or ApplicationShadow directly
 * against the shared Robolectric application and reads the results back from PrefsUtil, AppState
 * and the shadowed system services.
 */
package com.cyralin.eastfirst;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.os.Process;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.channel.manager.interest.InterestEntryManager;
import com.cyralin.eastfirst.common.domain.model.GoldCoinsAlarmModel;
import com.cyralin.eastfirst.service.StatisticalService;
import com.gansutoutiao.news.AppTestCase;
import com.oa.eastfirst.application.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromTheManifestsApplication() throws Exception {
        assertTrue(app instanceof BaseApplication);
        assertEquals(1, AppState.initState);
        // The text size stored on a plain start is 16.
        assertEquals(16, (int) PrefsUtil.get(app, "text_size", 0));
        assertEquals("gansutoutiao", AppState.qid);
        assertEquals("gansutoutiao", PrefsUtil.get(app, "qidinfo", ""));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatisticalService.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("CMD"));
        waitFor(() -> InterestEntryManager.getInstance().getTagGroups() != null);
        // The interest tags load in the background, so the test waits before reading the first tag
        // of the first group.
        assertEquals("时政", InterestEntryManager.getInstance().getTagGroups().get(0).get(0).getName());
    }

    @Test
    public void storesTheTextSizeOfTheChosenStepAndStopsInTheSoCheckerProcess() throws Exception {
        resetGlideTagId();
        // Step 2 is stored before onCreate so the text size is derived from it: 18 here against 16
        // on a plain start.
        PrefsUtil.put(app, "text_size_index", 2);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Naming this process with the :soChecker suffix makes onCreate stop early, which the
        // unchanged initState of 23 shows; the text size is still stored before that point.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":soChecker", Process.myPid(), null)));
        AppState.initState = 23;
        new BaseApplicationLike(app, 7, false, 0, 0, new Intent()).onCreate();
        assertEquals(18, (int) PrefsUtil.get(app, "text_size", 0));
        assertEquals(23, AppState.initState);
    }

    @Test
    public void aBindingApkSetsUpPatchingWithoutThePhoneStatePermission() {
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL_LABEL", "binding");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The test passes if onBaseContextAttached finishes without throwing for the channel label
        // binding and no phone-state permission.
        new BaseApplicationLike(app, 7, false, 0, 0, new Intent()).onBaseContextAttached(app);
    }

    @Test
    public void restoresOnlyAGoldCoinAlarmThatIsAhead() throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A time one second in the past must not be scheduled; each startup reads the file that
        // cacheAlarm has just rewritten.
        cacheAlarm(System.currentTimeMillis() - 1000);
        new ApplicationShadow(app).startup();
        assertNull(shadowOf(am).getNextScheduledAlarm());
        long ahead = System.currentTimeMillis() + 60000;
        cacheAlarm(ahead);
        new ApplicationShadow(app).startup();
        assertEquals(ahead, shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void aNewVersionShowsTheShareTipAgain() {
        // A stored version code of 0 is below the app's, so checkVersion turns the tip back on and
        // stores 1.
        PrefsUtil.put(app, "versioncode", 0);
        PrefsUtil.put(app, "needShowSharTip", false);
        new ApplicationShadow(app).checkVersion();
        assertTrue(PrefsUtil.get(app, "needShowSharTip", false));
        assertEquals(1, (int) PrefsUtil.get(app, "versioncode", 0));
    }

    @Test
    public void pushSwitchedOffIsStopped() {
        assertFalse(JPushInterface.isPushStopped(app));
        PrefsUtil.put(app, "push_switch", false);
        new ApplicationShadow(app).initPush(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(JPushInterface.isPushStopped(app));
    }

    private void cacheAlarm(long time) throws Exception {
        GoldCoinsAlarmModel model = new GoldCoinsAlarmModel();
        model.alarmTime = time;
        File dir = new File(app.getFilesDir(), "coins_config");
        dir.mkdirs();
        // ObjectOutputStream needs GoldCoinsAlarmModel to be Serializable, and try-with-resources
        // closes the file so that start-up reads it whole.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "coins_config_values")))) {
            out.writeObject(model);
        }
    }
}
