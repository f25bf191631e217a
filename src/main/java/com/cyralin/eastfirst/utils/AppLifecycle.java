/*
 * Registers one set of activity callbacks on the application and keeps static counts of started
 * and created activities. When the started count moves between 0 and 1 it switches AppState's
 * foreground flag, and the resumed activity is published as AppState.currentActivity.
 */
package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyralin.eastfirst.AppState;

/**
 * Follows the activities: the app is in the foreground while one of them is started.
 */
public class AppLifecycle {
    private static Application application;
    private static int startedCount;
    private static int createdCount;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old value, so only the first started activity moves
            // the app to the foreground.
            if (startedCount++ == 0) {
                AppState.setForeground(true);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppState.currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedCount == 0) {
                AppState.setForeground(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdCount--;
            // Clears the field only when this activity was the current one, so a later resumed
            // activity is not wiped when an older one is destroyed.
            if (AppState.currentActivity == activity) {
                AppState.currentActivity = null;
            }
        }
    };

    public static void init(Application app) {
        // Unregistering first stops a repeated init from registering the callbacks twice. The
        // counters restart at zero, so activities already alive at that point are not counted.
        release();
        application = app;
        startedCount = 0;
        createdCount = 0;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /** The app's activities that are created and not yet destroyed. */
    public static int getCreatedCount() {
        return createdCount;
    }

    /** Safe when init was never called. */
    public static void release() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
    }
}
