/*
 * Pages channel fragments from a list supplied by the caller, with titles from a parallel channel
 * list. The adapter holds both lists by reference, so edits the caller makes followed by
 * notifyDataSetChanged appear in the pager.
 */
package com.oa.eastfirst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.oa.eastfirst.fragemnt.BaseFragment;

import java.util.List;

/**
 * The channel pages: the views' own lists, read afresh on every change.
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments;
    private final List<TitleInfo> channels;

    public NewsFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm, List<BaseFragment> fragments,
                                     List<TitleInfo> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by index. A page beyond the end of the channel list gets an empty
        // title instead of an exception.
        return position < channels.size() ? channels.get(position).getName() : "";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on each notifyDataSetChanged, so
        // replaced or reordered fragments are shown afresh.
        return POSITION_NONE;
    }
}
