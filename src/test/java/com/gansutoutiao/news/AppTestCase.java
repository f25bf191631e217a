package com.gansutoutiao.news;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.domain.PageHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its manifest in Robolectric, with the stub server up before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
    }

    /** A device's external storage is there. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Glide takes its tag id once a process; each test's application sets it again. */
    @After
    public void resetGlideTagId() throws Exception {
        Field tagId = ViewTarget.class.getDeclaredField("tagId");
        tagId.setAccessible(true);
        tagId.set(null, null);
    }

    /** What a process holds in memory goes with the test's application; its answers still on the
     * way land in this test, not in the next one. */
    @After
    public void resetProcessState() throws Exception {
        idleFor(300);
        deleteAll(RuntimeEnvironment.getApplication().getExternalFilesDir(null));
        NotifyCenter.getInstance().deleteObservers();
        PageHolder.page = 0;
        ChannelDataManager channels = ChannelDataManager.getInstance();
        channels.getChannelList().clear();
        channels.getServerChannels().clear();
        channels.getServerAddChannels().clear();
        channels.getDeletedChannels().clear();
        channels.setChannelChanged(false);
        channels.setPendingSync(false);
    }

    /** The account is logged in on this device. */
    protected static void logIn(String accid) {
        logIn(accid, null, null);
    }

    /** The account is logged in on this device with its session's sign and its name (null: none). */
    protected static void logIn(String accid, String token, String nickname) {
        JsonObject account = new JsonObject();
        account.addProperty("accid", accid);
        account.addProperty("token", token);
        account.addProperty("nickname", nickname);
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginInfo(new Gson().fromJson(account, LoginInfo.class));
    }

    /** The apps are installed on this device. */
    protected static void install(String... packages) {
        for (String name : packages) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    /** The phone login of the stub server's 10001 on the login screen the intent opens, until that screen finishes. */
    protected static void logInByPhone(Intent login) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(screen::isFinishing);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /** Runs the main looper, its clock going on, until the condition holds while background work goes on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, its clock going on, for the time while background work goes on. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
