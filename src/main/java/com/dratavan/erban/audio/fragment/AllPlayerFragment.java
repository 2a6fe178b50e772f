/*
 * Shows ranked anchor lists in a pager of AnchorItemFragment tabs, filled through
 * AllPlayerPresenter in one of two modes chosen by the "type" argument. With type 0, a refresh
 * asks for grouped player info, and showPlayerInfo builds up to three tabs (hot, all, other) from
 * whichever groups are non-empty. With any other type, refresh and paging go through the
 * video-list calls, and showAnchors feeds a single hot tab whose load-more requests come back here
 * through loadMore. Tab fragments are kept in fields and reused across responses, and the selected
 * tab's title is styled through applyTabStyles.
 */
package com.dratavan.erban.audio.fragment;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.audio.presenter.AllPlayerPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.asmr.view.AllPlayerView;

@CreatePresenter(AllPlayerPresenter.class)
public class AllPlayerFragment extends BaseMvpFragment<AllPlayerView, AllPlayerPresenter> implements AllPlayerView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.stl_my_wallet_title)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Comes from the "type" argument; 0 selects the grouped player-info mode, and any other value
     * selects the paged list mode.
     */
    private int listType;
    /**
     * Index of the tab last styled as selected; showAnchors uses it to restyle the titles after
     * building the pager.
     */
    private int currentTab;

    /**
     * Kept between responses so that a refresh updates existing tabs instead of recreating them,
     * except where showPlayerInfo finds the other tab detached.
     */
    private AnchorItemFragment hotFragment = null, allFragment = null, otherFragment = null;


    /**
     * Refresh entry point: mode 0 reloads all grouped lists, and other modes restart the paged
     * list; results arrive in showPlayerInfo or showAnchors.
     */
    private void loadData(RefreshLayout refreshLayout) {
        if (listType == 0) {
            getMvpPresenter().loadPlayerInfo();
        } else {
            getMvpPresenter().refreshVideoList();
        }
    }

    private void loadMore() {
        getMvpPresenter().loadVideoList();
    }

    public static AllPlayerFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AllPlayerFragment fragment = new AllPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError(String error) {
        toast(error);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showAnchors(List<AllPlayerInfo.PlayerInfo> players, int loadType) {
        smartRefreshLayout.finishRefresh();
        // The first response builds the pager with the hot tab only and hooks that tab's load-more
        // to loadMore; later responses reuse the same tab.
        if (hotFragment == null) {
            List<Fragment> fragmentList = new ArrayList<>();
            hotFragment = AnchorItemFragment.newInstance(players, getResources().getString(R.string.hot_anchor));
            hotFragment.setLoadMoreListener(() -> loadMore());
            fragmentList.add(hotFragment);
            viewPager.setAdapter(new NewHomeFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
            slidingTabLayout.setViewPager(viewPager);
            applyTabStyles(currentTab);
        } else {
            // loadType 1 is a fresh first page and replaces the list; any other value appends a
            // further page.
            if (loadType == 1) {
                hotFragment.updatePlayers(players);
            } else {
                hotFragment.appendPlayers(players);
            }
        }
    }

    /**
     * The selected tab gets a size 15 bold title and the rest get size 13 normal; for example,
     * position 1 of three tabs bolds only tab 1. The position is then remembered in currentTab.
     */
    private void applyTabStyles(int position) {
        for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
            if (i == position) {
                slidingTabLayout.getTitleView(i).setTextSize(15);
                slidingTabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                slidingTabLayout.getTitleView(i).setTextSize(13);
                slidingTabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            currentTab = position;
        }
    }

    @Override
    public void showPlayerInfo(AllPlayerInfo info) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (info == null) {
            return;
        }
        List<AllPlayerInfo.PlayerInfo> hotList = info.getAuthorHot();
        List<AllPlayerInfo.PlayerInfo> allList = info.getAuthorAll();
        List<AllPlayerInfo.PlayerInfo> otherList = info.getAuthorOther();
        List<Fragment> fragmentList = new ArrayList<>();
        // Only non-empty groups get a tab, so an empty hot group with all and other present yields
        // two tabs, with all first.
        if (!CollectionUtils.isEmpty(hotList)) {
            if (hotFragment == null) {
                hotFragment = AnchorItemFragment.newInstance(hotList, getResources().getString(R.string.hot_anchor));
            } else {
                hotFragment.updatePlayers(hotList);
            }
            fragmentList.add(hotFragment);
        }
        if (!CollectionUtils.isEmpty(allList)) {
            if (allFragment == null) {
                allFragment = AnchorItemFragment.newInstance(allList, getResources().getString(R.string.all_anchor));
            } else {
                allFragment.updatePlayers(allList);
            }
            fragmentList.add(allFragment);
        }
        if (!CollectionUtils.isEmpty(otherList)) {
            // The other tab is also recreated when getHost() returns null, meaning it is not
            // attached to an activity.
            if (otherFragment == null || otherFragment.getHost() == null) {
                otherFragment = AnchorItemFragment.newInstance(otherList, getResources().getString(R.string.other_anchor));
            } else {
                otherFragment.updatePlayers(otherList);
            }
            fragmentList.add(otherFragment);
        }
        // A new adapter is set on every response, since the set of tabs can change from one
        // response to the next.
        viewPager.setAdapter(new NewHomeFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        slidingTabLayout.setViewPager(viewPager);
        // Restyles the titles for whichever page the pager reports as current after the adapter
        // swap.
        applyTabStyles(viewPager.getCurrentItem());

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_all_anchor_rank_list;
    }

    @Override
    public void initiate() {
        // Paging is off on the refresh layout itself; in paged mode, further pages are requested
        // through the hot tab's list instead.
        smartRefreshLayout.setEnableLoadMore(false);
        // Requests a refresh when the screen opens; the data request itself is made by the refresh
        // listener, which calls loadData.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(refreshLayout));
        viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                applyTabStyles(position);
            }
        });
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        // Read under "type", the key newInstance writes.
        listType = bundle.getInt("type");
    }
}
