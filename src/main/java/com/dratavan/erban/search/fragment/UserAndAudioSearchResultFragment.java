package com.dratavan.erban.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.search.presenter.SearchPresenter;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_library.adapters.PagerDataAdapter;

import event.ActionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import searchview.SearchView;
import searchresult.SearchResultGroup;
import searchview.SearchViewDefaults;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab host for the search results. It holds five child result fragments and passes each new
 * keyword to them.
 */
@CreatePresenter(SearchPresenter.class)
public class UserAndAudioSearchResultFragment extends BaseMvpFragment<SearchView, SearchPresenter> implements SearchView {
    @BindView(R.id.tab_layout)
    CustomSlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CompositeSearchResultFragment compositeSearchFragment;
    /**
     * These two are created with the fragment, but room and composite only in initiate.
     * dispatchKeyword uses the room fragment as its "initiate has run" check.
     */
    UserSearchResultFragment userSearchFragment = UserSearchResultFragment.newInstance();
    AudioSearchResultFragment audioSearchFragment = AudioSearchResultFragment.newInstance();
    private SearchRoomFragment roomSearchFragment;
    private final SearchVideoFragment videoSearchFragment = new SearchVideoFragment();

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_user_and_audio_search_result;
    }

    @Override
    public void initiate() {
        roomSearchFragment = new SearchRoomFragment();
        compositeSearchFragment = new CompositeSearchResultFragment();

        // The add order sets the tab order: composite, audio, video, user, room. The composite
        // page's "more" rows switch to tabs 1 (audio) and 2 (video) by this order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(compositeSearchFragment);
        fragments.add(audioSearchFragment);
        fragments.add(videoSearchFragment);
        fragments.add(userSearchFragment);
        fragments.add(roomSearchFragment);
        PagerDataAdapter pagerDataAdapter = new PagerDataAdapter(getChildFragmentManager());
        pagerDataAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerDataAdapter);
        // The limit equals the page count, so every tab stays alive and switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events only arrive while tabLayout
        // is bound.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showVideoSearch(SearchDataInfo searchDataInfo) {
        SearchViewDefaults.showVideoSearch(this, searchDataInfo);
    }

    /**
     * Paged results are not shown by this host.
     */
    @Override
    public void showSearchResult(SearchDataInfo searchDataInfo, int pageIndex) {

    }

    @Override
    public void showUserRoom(SearchDataInfo searchDataInfo) {
        SearchViewDefaults.showUserRoom(this, searchDataInfo);
    }

    @Override
    public void showSearchHistory(List<String> historyKeywords) {
        SearchViewDefaults.showSearchHistory(this, historyKeywords);
    }

    @Override
    public void showRoomList(List list) {
        SearchViewDefaults.showRoomList(this, list);
    }

    @Override
    public void showRecommendWords(List<String> recommendWords) {
        SearchViewDefaults.showRecommendWords(this, recommendWords);
    }

    @Override
    public void onError(String message) {
        toast(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchSearchTabEvent(ActionEvent event) {
        tabLayout.setCurrentTab(event.getAction());
    }

    public void dispatchKeyword(String keyword) {
        //This may be called before initialization is complete. Ignore.
        if (roomSearchFragment == null) return;
        // User and audio only store the keyword; the user and audio tabs use it in their first
        // search when their views are created.
        userSearchFragment.setKeyword(keyword);
        audioSearchFragment.setKeyword(keyword);
        // The pager makes the tabs at its first layout, after the hidden host is shown; until then
        // composite and room wait for that layout, so their first results have receivers.
        if (!roomSearchFragment.isAdded()) {
            OneShotPreDrawListener.add(viewPager, () -> dispatchKeyword(keyword));
            return;
        }

        // Composite, room and video search at once.
        compositeSearchFragment.searchComposite(keyword);
        roomSearchFragment.searchRooms(keyword);
        videoSearchFragment.searchVideos(keyword);
    }

    @Override
    public void showKeywordSaved(String savedKeyword) {
        SearchViewDefaults.showKeywordSaved(this, savedKeyword);
    }

    @Override
    public void showHistoryCleared() {
        SearchViewDefaults.showHistoryCleared(this);
    }

    @Override
    public void showCompositeResult(CompositeSearchResult result) {
        tabLayout.refreshTabTitles();
    }

    @Override
    public void showResultGroups(List<SearchResultGroup<Object>> visibleGroups) {
        SearchViewDefaults.showResultGroups(this, visibleGroups);
    }
}
