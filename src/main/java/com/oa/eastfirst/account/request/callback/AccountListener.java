package com.oa.eastfirst.account.request.callback;

/**
 * The result of a request to the server, on the main thread.
 */
public interface AccountListener {
    boolean OnSucess(Object result);

    boolean onError(int code);
}
