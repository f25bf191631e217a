package com.cyralin.eastfirst.utils;

/**
 * Lets one tap through in half a second, so a double tap opens a page once.
 */
public class ClickUtils {
    private static long lastClick;

    public static synchronized boolean isClickable() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isClickable();
    }
}
