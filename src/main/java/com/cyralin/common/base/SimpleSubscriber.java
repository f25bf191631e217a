package com.cyralin.common.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives a loader's result: notifyCompeleted hands it to doInBackground on the calling thread,
 * then runs onCompleted on the main thread; notifyError runs onError there.
 */
public abstract class SimpleSubscriber<T> {

    /** Takes the result before onCompleted runs. */
    public boolean doInBackground(T result) {
        return false;
    }

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    public void notifyCompeleted(T result) {
        doInBackground(result);
        onMain(this::onCompleted);
    }

    public void notifyError(final Throwable e) {
        onMain(() -> onError(e));
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
