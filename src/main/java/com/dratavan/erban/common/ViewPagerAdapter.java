/*
 * Hands the given fragments to a ViewPager in list order, with an optional title for each page.
 */
package com.dratavan.erban.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles: title i names page i.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behaviour only the page on screen is resumed; the other loaded fragments are
        // held at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or a short one gives no title. For example, with three fragments and two
        // titles, page 2 has none.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
