/*
 * ViewPager adapter over a list of fragments with a parallel list of titles, both indexed by page
 * position. It records the fragment the pager currently marks as primary and pushes its lazy-mode
 * flag into every BaseFragment it holds.
 */
package com.renrevex.mvp.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器：带标题的页面列表，记住当前显示的页面。
 * 懒加载模式下，BaseFragment的lazyLoad()在页面显示时才调用。
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private F mShowFragment;
    private boolean mLazyMode = false;

    public BaseFragmentAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager());
    }

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(F fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        // New pages take the current lazy mode, and setLazyMode updates pages already added, so
        // the two calls can come in any order.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setLazyMode(mLazyMode);
        }
    }

    public void setLazyMode(boolean lazyMode) {
        mLazyMode = lazyMode;
        for (F fragment : mFragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setLazyMode(lazyMode);
            }
        }
    }

    public F getShowFragment() {
        return mShowFragment;
    }

    @Override
    public F getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter calls this only when the fragment
        // isn't already in the fragment manager.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager passes the current page's object here; getShowFragment returns null until the
        // first call.
        mShowFragment = (F) object;
    }
}
