/*
 * Shows a message at once through the platform Toast, from either a string resource id or text,
 * for the caller's duration.
 */
package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class MToast {
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
