/*
 * Feeds a ViewPager from a caller's fragment list, with optional titles matched to pages by index;
 * the state-saving base adapter pulls pages through getItem and getCount.
 */
package com.dalnotra.commonlib.base.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class AdapterViewPager extends FragmentStatePagerAdapter {
    private List<Fragment> mList;
    private CharSequence[] mTitles;

    public AdapterViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mList = fragments;
    }

    public AdapterViewPager(FragmentManager fm, List<Fragment> fragments, CharSequence[] mTitles) {
        super(fm);
        this.mList = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional and may be shorter than the list: with three fragments and two
        // titles, page 2 falls back to the base adapter's title.
        if (this.mTitles != null && position < mTitles.length) {
            return mTitles[position];
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
