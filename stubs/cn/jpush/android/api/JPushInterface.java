package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Stand-in for the JPush Android SDK (not served; push is a service): it keeps whether push is
 * stopped across starts, as the SDK does, and the alias and tags set. What its service sends comes
 * through deliverMessage, which hands it to the app's receiver of ACTION_MESSAGE_RECEIVED.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";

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

    /**
     * A message of the push service, its title and text, to the receiver of this app's manifest;
     * none while push is stopped.
     */
    public static void deliverMessage(Context context, String title, String message) {
        if (!isPushStopped(context)) {
            context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                    .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message));
        }
    }
}
