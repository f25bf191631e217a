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
}
