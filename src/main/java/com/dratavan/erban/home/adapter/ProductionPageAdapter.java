/*
 * Pages through a given list of fragments, resuming only the visible one. It forces every page to
 * be rebuilt whenever the data set changes, and takes titles from fragments that implement
 * TitleProvider.
 */
package com.dratavan.erban.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import tab.TitleProvider;

public class ProductionPageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public ProductionPageAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        // With this behavior, only the current fragment reaches RESUMED; the other loaded pages
        // are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a changed list is always shown.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (fragments != null && fragments.get(position) instanceof TitleProvider) {
            return (((TitleProvider) fragments.get(position)).getTitle());
        }
        // A fragment that does not provide a title gets a single space rather than null.
        return " ";
    }
}
