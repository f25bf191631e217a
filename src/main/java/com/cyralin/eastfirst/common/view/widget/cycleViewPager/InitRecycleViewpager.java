/*
 * Makes a ViewPager loop without end by reporting a huge page count and mapping each position back
 * onto the data with a modulo; a callback from the caller fills each newly inflated page.
 * Auto-advance is a runnable that moves one page and reposts itself, and resetAutoScroll keeps at
 * most one of them queued.
 */
package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A banner carousel that goes round: each page is the item layout, bound by the caller; it turns
 * to the next page every three seconds while it scrolls automatically.
 */
public class InitRecycleViewpager extends ViewPager {
    private static final long INTERVAL = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, INTERVAL);
        }
    };
    private boolean scrolling;

    public interface BannerItemResponse {
        void responseData(View itemView, int index);
    }

    public InitRecycleViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(final int itemLayout, final List data, final BannerItemResponse response) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With two or more items the pager reports 1073741823 pages, so the loop seems
                // endless; with one item or none it reports the real size.
                return data.size() > 1 ? Integer.MAX_VALUE / 2 : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
                // The position is reduced modulo the size, so position 7 with 3 items binds item
                // 1. This is never reached for an empty list, because the count is then zero.
                response.responseData(item, position % data.size());
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (data.size() > 1) {
            // Starts near the middle, on a multiple of the size, so item 0 shows with room to
            // swipe both ways: MAX/4 is 536870911, which for 3 items rounds down to 536870910.
            setCurrentItem(Integer.MAX_VALUE / 4 - Integer.MAX_VALUE / 4 % data.size(), false);
        }
    }

    public void startAutoscrooll() {
        scrolling = true;
        resetAutoScroll();
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    /** The next turn comes a full interval from now. */
    public void resetAutoScroll() {
        removeCallbacks(next);
        // Queues a turn only with more than one page, so a single banner never moves.
        if (scrolling && getAdapter() != null && getAdapter().getCount() > 1) {
            postDelayed(next, INTERVAL);
        }
    }
}
