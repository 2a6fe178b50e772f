/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, and takes tab
 * titles from fragments that implement TitleProvider.
 */
package com.dratavan.erban.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import tab.TitleProvider;

public class NewHomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public NewHomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past its end.
        if (fragments == null || position >= fragments.size()) {
            return null;
        }

        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only fragments that implement TitleProvider give a title; any other fragment gets null.
        if (fragments != null && fragments.get(position) instanceof TitleProvider) {
            return ((TitleProvider) fragments.get(position)).getTitle();
        }
        return null;
    }
}
