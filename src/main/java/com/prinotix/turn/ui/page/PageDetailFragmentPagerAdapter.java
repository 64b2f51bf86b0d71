/*
 * Feeds a fixed list of PageFragment instances to a ViewPager, returning the list element at each
 * position.
 */
package com.prinotix.turn.ui.page;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PageDetailFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<PageFragment> fragments;

    public PageDetailFragmentPagerAdapter(FragmentManager fm, List<PageFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public PageFragment getItem(int position) {
        PageFragment fragment = fragments.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * POSITION_NONE marks every existing page as stale, so any notifyDataSetChanged call rebuilds
     * all pages rather than reusing them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
