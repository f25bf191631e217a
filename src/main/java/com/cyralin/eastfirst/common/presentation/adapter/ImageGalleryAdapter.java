/*
 * Pages a list of Image entries. Each page is a fresh ImageView that Glide fills from the entry's
 * src, and every page shares one click listener. The views list tracks the pages currently
 * attached: instantiateItem adds to it and destroyItem removes from it, so release can clear
 * Glide's work on whatever is still shown.
 */
package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyralin.eastfirst.common.domain.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's pages: one picture each, loaded from its address; a tap reaches the listener.
 */
public class ImageGalleryAdapter extends PagerAdapter {
    private final Context context;
    private final List<Image> images;
    private final List<ImageView> views = new ArrayList<>();
    private View.OnClickListener listener;

    public ImageGalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.images = images == null ? new ArrayList<>() : images;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // The listener is read at page creation, so calling setOnItemClickListener later affects
        // only pages created afterwards.
        view.setOnClickListener(listener);
        Glide.with(context).load(images.get(position).getSrc()).into(view);
        container.addView(view);
        views.add(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(object);
        // Clearing after removal cancels any pending load and frees the bitmap of the page that
        // left the pager.
        Glide.clear((View) object);
    }

    /** Lets go of the pictures still shown. */
    public void release() {
        for (ImageView view : views) {
            Glide.clear(view);
        }
        views.clear();
    }
}
