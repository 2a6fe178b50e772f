/*
 * Hosts three tabs — friends, attention and fans — in a ViewPager paired with a MagicIndicator.
 * onFindViews looks up the indicator and the pager, and initiate then builds the tab titles, the
 * three child fragments and the navigator. Titles and fragments are added in the same order, so
 * tab index i shows fragment i. Tab clicks move the pager to the tapped index.
 */
package com.dratavan.erban.home.fragment;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter;
import com.dratavan.erban.home.adapter.TabTitleAdapter;
import com.dratavan.erban.ui.im.friend.FriendListFragment;
import com.dratavan.erban.ui.relation.FansListFragment;
import com.dratavan.erban.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import com.dratavan.erban.ui.widget.magicindicator.ViewPagerHelper;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ContactsListFragment extends BaseFragment implements TabTitleAdapter.TabClickListener {

    private MagicIndicator indicator;
    private ViewPager viewPager;

    public static Fragment newInstance() {
        return new ContactsListFragment();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    public void initiate() {
        // The title order must match the fragment order below.
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.friends));
        titleList.add(getString(R.string.attention));
        titleList.add(getString(R.string.fan));

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(FriendListFragment.newInstance(0, false));
        // Type 0 makes a row tap in the attention list open that user's center page.
        fragmentList.add(AttentionFragment.newInstance(0));
        fragmentList.add(FansListFragment.newInstance());

        TabTitleAdapter adapter = new TabTitleAdapter(titleList);
        adapter.setTabClickListener(this);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(false);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        // Draws dividers only between tab titles, not at the ends.
        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList));
        // With three pages and a limit of 3, all pages stay alive when switching tabs instead of
        // being recreated.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onTabClick(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        // initiate uses these fields, so it depends on this lookup having run first.
        indicator = getView().findViewById(R.id.indicator);
        viewPager = getView().findViewById(R.id.viewpager);
    }
}
