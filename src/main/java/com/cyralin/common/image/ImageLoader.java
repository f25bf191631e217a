package com.cyralin.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into views; the placeholder shows until the picture is there, or instead of it.
 */
public class ImageLoader {
    public static void loadImage(Context context, ImageView view, String url, int placeholderResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /** A banner's picture, cropped to fill the banner. */
    public static void loadBannerImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).centerCrop().into(view);
    }
}
