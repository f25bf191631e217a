/*
 * Builds toasts with the platform Toast: either a custom row laid out in code or a plain text
 * toast from a string resource.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.gansutoutiao.news.R;

public class MToast {

    /** A toast in the middle of the screen: an icon, then a title and a text side by side. */
    public static void showToastWithImageHorizontal(Context context, String title, String text, int drawableRes,
                                                    int duration) {
        // The 12dp padding also sets the background's corner radius, and half of it spaces each
        // text from what precedes it.
        int padding = DensityUtils.dip2px(context, 12);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(DrawableUtils.createRoundDrawable(context.getResources().getColor(R.color.toast_bg), padding));
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        layout.addView(image);
        // title and text go into two separate TextViews, added after the icon in that order.
        for (String part : new String[]{title, text}) {
            TextView textView = new TextView(context);
            textView.setText(part);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setPadding(padding / 2, 0, 0, 0);
            layout.addView(textView);
        }
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        // Centring with zero offsets places the toast mid-screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A plain toast of the text; the last argument changes nothing here. */
    public static void showToast(Context context, int resId, int duration, boolean flag) {
        Toast.makeText(context, resId, duration).show();
    }
}
