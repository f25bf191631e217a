package com.cyralin.eastfirst.utils;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    /** A rectangle of the colour with corners of the radius (px). */
    public static GradientDrawable createRoundDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createRoundedDrawable(int color, int radius) {
        return createRoundDrawable(color, radius);
    }
}
