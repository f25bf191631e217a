package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Stand-in for the JPush Android SDK (not served; push is a service): it keeps whether push is
 * stopped across starts, as the SDK does, and the alias and tags set; it receives nothing.
 */
public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("initialized", true).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    /** Push runs once initialised, until it is stopped. */
    public static boolean isPushStopped(Context context) {
        SharedPreferences prefs = prefs(context);
        return !prefs.getBoolean("initialized", false) || prefs.getBoolean("stopped", false);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        prefs(context).edit().putString("alias", alias).putStringSet("tags", tags).apply();
    }
}
