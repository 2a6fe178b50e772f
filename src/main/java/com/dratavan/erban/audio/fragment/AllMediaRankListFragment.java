/*
 * Shows a three-tab ranking screen (day, week, month) for one ranking type, where each tab is a
 * MediaRankListFragment, and starts playback of the visible tab's list from either play-all
 * control. The ranking type arrives through the arguments bundle in onInitArguments, so it must be
 * read before initiate builds the tabs, or every tab gets 0. initiate fills the pager, attaches
 * the tab strip and keeps the selected tab's title large and bold as pages change.
 */
package com.dratavan.erban.audio.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部排行榜
 */
public class AllMediaRankListFragment extends BaseFragment {

    @BindView(R.id.stl_my_wallet_title)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds the three tab fragments in pager order; it stays null until initiate runs, which the
     * play-all handler checks.
     */
    private List<Fragment> rankTabs;
    private final int defaultPosition = 0;
    private int rankingType;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_all_media_rank_list;
    }

    /**
     * Stores the ranking type under "ranking_type", the key onInitArguments reads back.
     */
    public static AllMediaRankListFragment newInstance(int rankingType) {
        Bundle bundle = new Bundle();
        bundle.putInt("ranking_type", rankingType);
        AllMediaRankListFragment fragment = new AllMediaRankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFindViews() {
    }

    @Override
    public void initiate() {
        String[] mTitles = {getResources().getString(R.string.rank_day),
                getResources().getString(R.string.rank_week),
                getResources().getString(R.string.rank_month)};

        rankTabs = new ArrayList<>();
        // The second argument picks the period: 1 day, 2 week, 3 month, matching the title order
        // in mTitles.
        rankTabs.add(MediaRankListFragment.newInstance(rankingType, 1));
        rankTabs.add(MediaRankListFragment.newInstance(rankingType, 2));
        rankTabs.add(MediaRankListFragment.newInstance(rankingType, 3));
        viewPager.setAdapter(new NewHomeFragmentPagerAdapter(getChildFragmentManager(), rankTabs));
        // With three pages, a limit of 3 keeps every page alive once created, so tabs are not torn
        // down while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setViewPager(viewPager, mTitles);
        // Page 0 is selected at start, so its title gets size 15 bold and the other two get size
        // 13 normal; the listener below applies the same rule on each page change.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                slidingTabLayout.getTitleView(i).setTextSize(15);
                slidingTabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                slidingTabLayout.getTitleView(i).setTextSize(13);
                slidingTabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Restyles every title; for example, selecting position 2 makes tab 2 size 15 bold
                // and tabs 0 and 1 size 13 normal.
                for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
                    if (i == position) {
                        slidingTabLayout.getTitleView(i).setTextSize(15);
                        slidingTabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    } else {
                        slidingTabLayout.getTitleView(i).setTextSize(13);
                        slidingTabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        });
    }

    @Override
    public void onSetListener() {
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        // A missing bundle leaves rankingType at its default 0.
        if (bundle == null) {
            return;
        }
        rankingType = bundle.getInt("ranking_type");
    }

    @OnClick({R.id.iv_play_all, R.id.all_play_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.all_play_tv || view.getId() == R.id.iv_play_all) {
            int position = viewPager.getCurrentItem();
            if (rankTabs != null) {
                // The cast holds because every entry added in initiate is a MediaRankListFragment,
                // and position matches the list index because the adapter was built from rankTabs.
                MediaRankListFragment fragment = (MediaRankListFragment) rankTabs.get(position);
                // Nothing starts while the current tab has no loaded media; otherwise playback
                // opens at index 0 of that tab's list.
                if (!CollectionUtils.isEmpty(fragment.getMediaList())) {
                    AudioPlayingActivity.start(getActivity(), fragment.getMediaList(), 0);
                }
            }
        }
    }
}
