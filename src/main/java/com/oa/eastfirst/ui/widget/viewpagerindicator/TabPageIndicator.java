/*
 * Builds one TextView tab for each page of the ViewPager's adapter in a horizontal scroll row, and
 * registers itself on the pager so it can mark the current tab and pass every pager event on to an
 * optional outer listener. select is the one place tabs get their colour, selected state, size,
 * badge dot and scroll position: rebuilding, explicit selection, night change, page change and
 * settling all go through it. setViewPager must come before notifyDataSetChanged, setCurrentItem
 * or updateNightView, which read the pager. setUserChannelList matters only for badges, which are
 * matched to tabs by position.
 */
package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;

import java.util.List;

/**
 * The channel tabs over a pager: a tab a page, the current one larger, a dot on a channel's new
 * badge. Pager events go on to the listener given.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private List<TitleInfo> channels;
    /** The current tab grows once the pager settles, not while it still moves. */
    private boolean textSizeDelay;

    public TabPageIndicator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the reference is kept and read again at each select, so its order must match the
     * adapter's pages for dots to land on the right tabs.
     */
    public void setUserChannelList(List<TitleInfo> channels) {
        this.channels = channels;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Added rather than set, so other listeners on the pager keep working.
        pager.addOnPageChangeListener(this);
        // Builds the tabs at once, so the pager must already have its adapter.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setIsSetTextSizeDelayB(boolean delay) {
        textSizeDelay = delay;
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch; call it whenever the adapter's page count or titles
        // change.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so each click listener keeps its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Resizes fully, since new tabs start at the default size.
        select(viewPager.getCurrentItem(), true);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // The pager fires onPageSelected only when the item really changes, so this call also
        // covers setting the page that is already current.
        select(item, true);
    }

    public void updateNightView() {
        select(viewPager.getCurrentItem(), true);
    }

    private void select(int current, boolean resize) {
        // All tabs share one colour; the current one stands out by its selected state and size.
        int color = getResources().getColor(textColor());
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setTextColor(color);
            tab.setSelected(i == current);
            if (resize) {
                // With tab 2 of five current, tab 2 gets 18sp and the other four get 15sp.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == current ? 18 : 15);
            }
            // Tabs beyond the end of channels, or with no list set, get no dot.
            boolean badge = channels != null && i < channels.size() && channels.get(i).isShowbadge();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, badge ? R.drawable.badge_dot : 0, 0);
        }
        if (current < tabLayout.getChildCount()) {
            View tab = tabLayout.getChildAt(current);
            // Centres the current tab: in a 1080 px row, a 200 px tab with its left edge at 900
            // scrolls to 900 - (1080 - 200) / 2 = 460.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /** The tabs' text colour by day or night. */
    protected int textColor() {
        // Subclasses override this for another day colour.
        return BaseApplication.isNightMode ? R.color.font_title_night : R.color.white;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
        // With the delay on, the new tab is marked at once but keeps its size until the scroll
        // state reaches idle.
        select(position, !textSizeDelay);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Idle always resizes, which completes any delayed selection.
            select(viewPager.getCurrentItem(), true);
        }
    }
}
