package com.cyralin.eastfirst.utils;

/**
 * Where the user is in the app.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    /** How many of the app's pages are open, one on top of the other. */
    public int getLevel() {
        return AppLifecycle.getCreatedCount();
    }

    public int getCount() {
        return getLevel();
    }
}
