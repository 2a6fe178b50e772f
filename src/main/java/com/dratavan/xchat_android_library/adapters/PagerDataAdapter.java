/*
 * Feeds a ViewPager from its own fragment list. setFragments replaces the list and notifies the
 * pager. getItemId gives each fragment an identity-based id, and getItemPosition reports dropped
 * fragments as POSITION_NONE, so a replaced page is rebuilt instead of reused. Only the visible
 * page is resumed, per BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.dratavan.xchat_android_library.adapters;

import tab.TitleProvider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager's pages: the fragments set with setFragments, in their order.
 */
public class PagerDataAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public PagerDataAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The caller's list is copied into this one, and a null list clears every page.
     */
    public void setFragments(List<Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds an existing fragment by this id. With position-based ids, a
        // new fragment at an old position would get the old one back.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the list keeps its index; any other is removed by the pager.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    /** A page that names its own tab (TitleProvider) gives its title. */
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment page = fragments.get(position);
        // Pages that aren't TitleProvider get a null title.
        return page instanceof TitleProvider ? ((TitleProvider) page).getTitle() : null;
    }
}
