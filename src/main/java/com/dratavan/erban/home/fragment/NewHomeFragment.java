/*
 * Shows the home screen: a ViewPager of child pages under a tab strip, a collapsible app bar, a
 * rotating list of hot-search words, and a voice-match entry that is visible only on page 0.
 * initiate builds the default two-page pager, registers with EventBus and sets the click,
 * page-change and app-bar listeners. setupTabs can later rebuild the pager with one or two pages.
 * Page changes go through the page listener into currentTab and onTabChanged, which logs a
 * statistics event and shows or hides the voice entry. EventBus handlers expand or collapse the
 * app bar, switch pages, load the rank avatar and throttle red-packet reloads through the
 * presenter.
 */
package com.dratavan.erban.home.fragment;

import homeevent.AppBarOffsetEvent;
import homeevent.SwitchTabEvent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.image.ImageLoader;

import com.google.android.material.appbar.AppBarLayout;
import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.FragmentNewHomeBinding;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.audio.VoiceMatchActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.activity.HistoryListActivity;
import com.dratavan.erban.home.activity.RankingListActivity;
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter;
import com.dratavan.erban.home.presenter.NewHomeFragmentPresenter;
import com.dratavan.erban.search.SearchActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.erban.utils.AppBarStateChangeListener;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.event.HomeRoomTabRankEntranceChangedEvent;
import com.dratavan.xchat_android_core.room.event.ShowAllServiceRedPacketEvent;
import com.dratavan.xchat_android_core.search.db.bean.SearchRecommendWord;
import com.dratavan.xchat_android_core.search.model.SearchModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import parentmode.ParentModeChangedEvent;

import redpacket.HomeRedPacketIconEvent;

import com.flyco.tablayout.listener.OnTabSelectListener;

@CreatePresenter(NewHomeFragmentPresenter.class)
public class NewHomeFragment extends BaseMvpFragment<Object, NewHomeFragmentPresenter> implements View.OnClickListener {

    /**
     * Page index used by setupTabs when it rebuilds the pager and by onTabChanged for its initial
     * call.
     */
    private final int defaultTab = 0;
    /**
     * Kept in step with the pager by the page listener, switchTab, resetToFirstTab and setupTabs;
     * resetToFirstTab relies on it to skip needless page changes.
     */
    private int currentTab = 0;
    /**
     * The list the pager adapter is built from; setupTabs clears it and refills it, and switchTab
     * checks its bounds against it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentNewHomeBinding binding;
    /**
     * Written by the app-bar listener in initiate and read by onAppBarOffsetChangedEvent to decide
     * whether an expand request changes anything.
     */
    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.IDLE;
    /**
     * refreshData and the red-packet click act only when this is positive.
     */
    private long roomId;
    /**
     * Time of the last red-packet event that was accepted; it starts at 0, so the first event
     * always passes.
     */
    private long lastRedPacketTime;
    @SuppressLint("CheckResult")
    private void loadSearchRecommendWords() {
        // bindToLifecycle ties the subscription to this fragment's lifecycle; each result replaces
        // the flipper's children through showSearchRecommendWords.
        SearchModel.getInstance()
            .loadSearchRecommendWord()
            .compose(bindToLifecycle())
            .subscribe(searchRecommendWords -> {
                    showSearchRecommendWords(searchRecommendWords);
            });
    }

    private void setVoiceMatchClickListener() {
        binding.voiceEntranceLayout.bgView.setOnClickListener(this::onVoiceMatchClick);
    }

    private void showSearchRecommendWords(List<SearchRecommendWord> searchRecommendWords) throws Throwable {
        // Children are cleared first so that a repeated load replaces the words instead of adding
        // to them; an empty list leaves the flipper empty.
        binding.vfHotSearch.removeAllViews();
        for (SearchRecommendWord searchRecommendWord : searchRecommendWords) {
            TextView textView = new TextView(mContext);
            // Each word copies tvSearch's layout params so it sits where the static search hint
            // sits.
            textView.setLayoutParams(binding.tvSearch.getLayoutParams());
            textView.setText(searchRecommendWord.getContent());
            // The size is passed in pixels from a dimension resource, so it is not scaled a second
            // time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999_99ffffff));
            binding.vfHotSearch.addView(textView);
        }
    }

    private void onVoiceMatchClick(View v) {
        VoiceMatchActivity.start(requireContext());
    }

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    private void onTabChanged(int position) {

        // Maps the page index to a statistics event; any other index logs nothing.
        switch (position) {
            case 0:
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_PARTY_TAB_NEW);
                break;
            case 1:
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_RECOMMEND_TAB_NEW);
                break;
            case 2:
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_CLASS_TAB_NEW);
                break;
            case 3:
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_VIDEO_TAB);
                // Selecting page 3 also clears that tab's message badge.
                binding.tabLayout.hideMsg(3);
                break;
            case 4:
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_RANKING_LIST);
                break;
            default:
                break;
        }

        // The voice-match entry is shown only on page 0 and hidden on every other page.
        if(position == 0){
            binding.voiceEntranceLayout.getRoot().setVisibility(View.VISIBLE);
        }else{
            binding.voiceEntranceLayout.getRoot().setVisibility(View.GONE);
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field that every other method reads views through, so they must
        // run after this method.
        binding = FragmentNewHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void refreshData() {
        // Asks the presenter for the red-bag notice only when a room id is set and a presenter
        // exists.
        if(roomId >0&& getMvpPresenter()!=null) {
            getMvpPresenter().loadRedBagNotify();

        }


    }

    /**
     * 重置首页为默认第一个tab（推荐）
     */
    public void resetToFirstTab() {
        // Does nothing when page 0 is already current or there are no pages; changing the page
        // also fires the page listener, which runs onTabChanged(0).
        if (currentTab != 0 && fragments.size() > 0) {
            currentTab = 0;
            binding.viewPager.setCurrentItem(0);
        }
    }

    public void setupTabs(boolean isAudited) {
        // The page list is rebuilt from scratch, so pages from the previous setup are dropped
        // before a new adapter is set.
        fragments.clear();
        if (isAudited) {
            currentTab = defaultTab;
            String[] titles = new String[]{
                    getString(R.string.main_tab_recommend),
                    getString(R.string.classification)
            };
            fragments.add(new HomeRecommendFragment());
            fragments.add(new HomeCategoryFragment());
            NewHomeFragmentPagerAdapter adapter = new NewHomeFragmentPagerAdapter(getChildFragmentManager(), fragments);
            binding.viewPager.setAdapter(adapter);
            // The off-screen limit equals the page count, so every page stays alive while it is
            // not visible.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.tabLayout.setViewPager(binding.viewPager, titles);
            // Called directly so that statistics and the voice-entry visibility are refreshed even
            // when the current page index stays the same.
            onTabChanged(defaultTab);
        } else {
            currentTab = defaultTab;
            String[] titles = new String[]{
                    getString(R.string.main_tab_recommend),
            };
            fragments.add(new HomeRecommendFragment());
            NewHomeFragmentPagerAdapter adapter = new NewHomeFragmentPagerAdapter(getChildFragmentManager(), fragments);
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.tabLayout.setViewPager(binding.viewPager, titles);
            // In the one-page layout the collection icon changes, the history button is shown and
            // the rank group is hidden.
            binding.imgCollection.setImageResource(R.drawable.icon_media_collection);
            binding.imgHistorical.setVisibility(View.VISIBLE);
            binding.groupRank.setVisibility(View.GONE);
        }
        binding.viewPager.setCurrentItem(currentTab);
    }

    public void switchTab(int index, int categoryId) {
        // Out-of-range indexes are ignored; with two pages, index 2 returns here and the current
        // page is unchanged.
        if (index < 0) {
            return;
        }

        if (index > fragments.size() - 1) {
            return;
        }
        currentTab = index;
        binding.viewPager.setCurrentItem(currentTab);
        // categoryId is used only for index 4; for any other index it is ignored.
        if (index == 4) {
            ((HomeRankFragment) fragments.get(index)).selectCategory(categoryId);
        }
    }


    @Override
    public void initiate() {
        // Paired with the call in onDestroyView. Both use the same EventBus instance from getDefault().
        EventBus.getDefault().register(this);
        final String[] titles = {
                getString(R.string.main_tab_recommend),
                getString(R.string.classification)
        };
        fragments.add(new HomeRecommendFragment());
        fragments.add(new HomeCategoryFragment());
        NewHomeFragmentPagerAdapter adapter = new NewHomeFragmentPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {

            }
        });

        // Keeps currentTab in step with swipes and tab taps, and routes each change through
        // onTabChanged.
        binding.viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                onTabChanged(position);
            }
        });
        binding.viewPager.setCurrentItem(currentTab);
        binding.imgRedPacket.setOnClickListener(this);
        binding.imgCollection.setOnClickListener(this);
        binding.imgHistorical.setOnClickListener(this);
        binding.viewSearch.setOnClickListener(this);
        binding.tvRank.setOnClickListener(this);
        binding.ivRank.setOnClickListener(this);
        binding.ivRankAvatar.setOnClickListener(this);
        // The search, rank, history and collection views are fully transparent only while the bar
        // is COLLAPSED; the EXPANDED and IDLE states both restore them to opaque.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
                if (state == State.COLLAPSED) {
                    binding.viewSearch.setAlpha(0);
                    binding.ivSearch.setAlpha(0);
                    binding.vfHotSearch.setAlpha(0);
                    binding.ivRank.setAlpha(0);
                    binding.ivRankAvatar.setAlpha(0);
                    binding.tvRank.setAlpha(0);
                    binding.imgHistorical.setAlpha(0);
                    binding.imgCollection.setAlpha(0);

                } else {
                    binding.viewSearch.setAlpha(1);
                    binding.ivSearch.setAlpha(1);
                    binding.vfHotSearch.setAlpha(1);
                    binding.ivRank.setAlpha(1);
                    binding.ivRankAvatar.setAlpha(1);
                    binding.tvRank.setAlpha(1);
                    binding.imgHistorical.setAlpha(1);
                    binding.imgCollection.setAlpha(1);
                }
            }
        });
        loadSearchRecommendWords();
        setVoiceMatchClickListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBarOffsetChangedEvent(AppBarOffsetEvent event) {
        // Applies a request only when it would change the state: from IDLE it is always applied,
        // from COLLAPSED only an expand request is applied, and from EXPANDED only a collapse
        // request is applied.
        if (appBarState == AppBarStateChangeListener.State.IDLE
                || (appBarState == AppBarStateChangeListener.State.COLLAPSED && event.isExpanded())
                || (appBarState == AppBarStateChangeListener.State.EXPANDED && !event.isExpanded()))
            binding.appBarLayout.setExpanded(event.isExpanded());
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored once the host activity is no longer alive; after that, each branch
        // compares v with one view.
        if(!ActivityUtil.isActivityAlive(getActivity())){
            return;
        }
        // Opens the current room with type 3, then requests the red-bag notice again.
        if(v==binding.imgRedPacket&&roomId>0){
            AVRoomActivity.openRoomWithType(getActivity(), roomId, 3);
            refreshData();
        }


        if(v==binding.imgCollection){
            //跳转专辑收藏
            PageNavigator.openAlbumCollection(getActivity(), AuthModel.get().getCurrentUid());
        }

        if(v==binding.ivRank||v==binding.tvRank){
            // 打开排行榜界面
            RankingListActivity.Companion.start(mContext);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PARTY_RANK);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PARTY_RANK_ALL);
        }

        if(v==binding.ivRankAvatar){
            // 打开富豪榜
            CommonWebViewActivity.start(getContext(), UriProvider.getRichRankDetails());

        }

        if(v==binding.imgHistorical){
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // In parent mode, a ParentModeChangedEvent is posted and the history list is not
            // opened.
            if (userInfo != null && userInfo.isParentMode()) {
                EventBus.getDefault().post(new ParentModeChangedEvent());
                return;
            }
            HistoryListActivity.HistoryListLauncher.start(getActivity());

        }
        if(v==binding.viewSearch){
            // Passes the index of the hot-search word being shown, minus one; while the first word
            // (child 0) is shown, this passes -1.
            SearchActivity.startAtPosition(getActivity(), null, null, binding.vfHotSearch.getDisplayedChild() - 1);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the EventBus registration made in initiate, so handlers stop reaching this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRedPacketIconEvent(HomeRedPacketIconEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankEntranceChangedEvent(HomeRoomTabRankEntranceChangedEvent event) {
        // When the event carries no user info, an empty string is passed to the avatar loader.
        ImageLoader.loadAvatar(event.getUserInfo() == null ? "" : event.getUserInfo().getAvatar(), binding.ivRankAvatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAllServiceRedPacketEvent(ShowAllServiceRedPacketEvent event) {
        // 1秒内的重复事件忽略
        if (System.currentTimeMillis() - lastRedPacketTime < 1000L) {
            return;
        }
        // The timestamp is updated only when an event is accepted, so events arriving every 500 ms
        // are accepted at 0, 1000 and 2000 ms and dropped in between.
        lastRedPacketTime = System.currentTimeMillis();
        getMvpPresenter().loadRedBagNotify();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent event) {
        // 切換tab
        switchTab(event.getTabIndex(), 0);
    }

}
