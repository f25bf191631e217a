package com.cyralin.eastfirst.business.login.manager;

/**
 * The login under way with another app: cancelling it drops the answer it still waits for.
 */
public class LoginStateManager {
    private static final LoginStateManager instance = new LoginStateManager();
    private int attempt;

    public static LoginStateManager getInstance() {
        return instance;
    }

    /** A new login begins; the number tells it from those before. */
    public synchronized int start() {
        return ++attempt;
    }

    public synchronized void cancel() {
        attempt++;
    }

    /** Whether the login of that number was cancelled or followed by another. */
    public synchronized boolean isCancelled(int number) {
        return number != attempt;
    }
}
