package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.os.HandlerThread;

/**
 * The background thread the app's use cases post their work to.
 */
public class InteractorHelper {
    private static HandlerThread worker;

    public static synchronized void init() {
        if (worker == null) {
            worker = new HandlerThread("interactor");
        }
    }

    public static synchronized void start() {
        if (worker.getState() == Thread.State.NEW) {
            worker.start();
        }
    }
}
