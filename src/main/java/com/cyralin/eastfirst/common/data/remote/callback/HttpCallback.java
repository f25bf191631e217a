package com.cyralin.eastfirst.common.data.remote.callback;

import android.content.Context;

/**
 * Hands the result of an account update to its listener; a null listener takes none.
 */
public class HttpCallback {
    public interface Listener {
        void onResult(String result);
    }

    private final Listener listener;

    public HttpCallback(Context context, Listener listener) {
        this.listener = listener;
    }

    public void onResult(String result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
