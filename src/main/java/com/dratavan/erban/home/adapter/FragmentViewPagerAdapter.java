/*
 * Feeds a ViewPager from a ready-made list of fragments. Position n is simply the list's entry n.
 */
package com.dratavan.erban.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, one per entry of the list (the tabs name them elsewhere).
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference. After it changes, the pager has to be told with
     * notifyDataSetChanged.
     */
    private final List<Fragment> fragments;

    public FragmentViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // Only the page on screen reaches RESUMED; the other pages stop at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
