package com.cyralin.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyralin.eastfirst.config.ServerConstants;
import com.gansutoutiao.news.R;

/**
 * Loads pictures into views; the placeholder shows until the picture is there, or instead of it.
 */
public class ImageLoader {
    public static void loadImage(Context context, ImageView view, String url, int placeholderResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(view);
    }

    /** A path alone is a picture of the app's server. */
    public static void loadImage(Context context, ImageView view, String url) {
        loadImage(context, view, url != null && url.startsWith("/") ? ServerConstants.DOMAIN + url : url,
                R.drawable.news_picture_placeholder);
    }

    /** A banner's picture, cropped to fill the banner. */
    public static void loadBannerImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).centerCrop().into(view);
    }
}
