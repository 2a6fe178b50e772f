/*
 * Pages a fixed list of fragments, taking each page's title from the fragment itself through the
 * TitleProvider interface.
 */
package com.dratavan.erban.decoration.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import tab.TitleProvider;

/**
 * 重写 {@code FragmentPagerAdapter}类,使{@code Fragment}实现{@code TitleProvider}接口，
 * 从而将title传递
 */
public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentTitlePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // Uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches the RESUMED
        // state and pages to either side stop at STARTED.
        this(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public FragmentTitlePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment in the list must implement TitleProvider, or this cast throws
        // ClassCastException when the tabs ask for titles.
        return ((TitleProvider)fragments.get(position)).getTitle();
    }
}
