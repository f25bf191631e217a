/*
 * Checks that the foreground state is reported to StatisticalService only after a one-second delay
 * and only when it differs from the state last sent, then runs the service with the background
 * command and checks what reaches the stats server.
 */
package com.cyralin.eastfirst;

import android.app.Application;
import android.content.Intent;

import com.cyralin.eastfirst.service.StatisticalService;
import com.gansutoutiao.news.AppTestCase;
import com.oa.eastfirst.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppStateTest extends AppTestCase {

    @Test
    public void reportsEachChangeOfForegroundOnceASecondLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from background makes the first resume a change that has to be reported.
        AppState.lastForeground = false;
        shadowOf(app).clearStartedServices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // At exactly one second the service is started with CMD 0 for foreground.
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("CMD", -1));

        // back and forth within the second: the last state is the one already sent
        main.pause().stop();
        main.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedService());

        main.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent background = shadowOf(app).getNextStartedService();
        assertEquals(1, background.getIntExtra("CMD", -1));
        // Requests already received are counted so that the new one is found at index sent.
        int sent = server.received("/stats/online").size();
        // The service is run by hand with the captured Intent, since Robolectric only records a
        // started service.
        Robolectric.buildService(StatisticalService.class, background).create().startCommand(0, 1);
        waitFor(() -> server.received("/stats/online").size() > sent);
        assertEquals("1", server.received("/stats/online").get(sent).get("cmd"));
        assertEquals(AppState.qid, server.received("/stats/online").get(sent).get("qid"));
    }
}
