package com.oa.eastfirst.net.http.callback;

/**
 * A server answer, on the main thread; null when none came.
 */
public interface ResponseCallback<T> {
    void onResponse(T data);
}
