/*
 * Shows audio search results in a vertical list that pages by loading more, and gives a tab title
 * with the audio result count. onViewCreated asks the presenter for the first page, using the
 * keyword set through setKeyword. Each load-more gesture asks for a further page with that same
 * keyword. A SearchEvent, delivered on the main thread, restarts the search with the event's
 * keyword. Pages come back through onSearchPageResult, which replaces or extends the adapter's
 * list and decides whether load-more stays enabled.
 */
package com.dratavan.erban.search.fragment;

import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.AudioListDetailAdapter;
import com.dratavan.erban.search.presenter.SearchPresenter;
import com.dratavan.erban.utils.SpannableBuilder;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_core.search.event.SearchEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import searchview.SearchView;

import org.greenrobot.eventbus.ThreadMode;

import tab.TitleProvider;

@CreatePresenter(SearchPresenter.class)
public class AudioSearchResultFragment extends BaseMvpFragment<SearchView, SearchPresenter> implements SearchView, TitleProvider {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private AudioListDetailAdapter adapter;
    /**
     * Keyword for the first request and for every load-more request; only setKeyword changes it,
     * so a SearchEvent's keyword is not stored here.
     */
    private String keyword;
    /**
     * Count shown in the tab title; it stays 0 until onCompositeResult sets it.
     */
    private int audioCount = 0;

    public static AudioSearchResultFragment newInstance() {
        return new AudioSearchResultFragment();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_status_refresh_recycler_view;
    }

    @Override
    public void initiate() {
        adapter = new AudioListDetailAdapter(false);
        recyclerView.setAdapter(adapter);
        // The 16dp dimension is applied as left and right padding only, so rows keep their full
        // height.
        int dp16 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        recyclerView.setPadding(dp16, 0, dp16, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setOnItemClickListener(this::onItemClick);
        // Pull-to-refresh is turned off and only loading more is offered, so new searches start
        // from onViewCreated or a SearchEvent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // The adapter shows this no-data view whenever its list is empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_data_large_iv, null);
        TextView noDataText = view.findViewById(R.id.no_data_text);
        noDataText.setText(getString(R.string.tips_search_result_no_data));
        adapter.setEmptyView(view);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MediaInfo mediaInfo = adapter.getItem(position);
        // A position with no item is ignored instead of opening the player with null.
        if (mediaInfo == null) return;
        AudioPlayingActivity.start(getBaseActivity(), mediaInfo);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        getMvpPresenter().searchAudio(getKeyword());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first page before registering for SearchEvent; onDestroyView undoes the
        // registration.
        getMvpPresenter().searchAudio(getKeyword());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onListLoaded(List friendList) {
        SearchView.super.onListLoaded(friendList);
    }

    @Override
    public void onListReceived(List data) {
        SearchView.super.onListReceived(data);
    }

    @Override
    public void onListUpdated(List data) {
        SearchView.super.onListUpdated(data);
    }

    @Override
    public void onListChanged(List data) {
        SearchView.super.onListChanged(data);
    }

    @Override
    public void onSearchDataResult(SearchDataInfo data) {
        SearchView.super.onSearchDataResult(data);
    }

    @Override
    public void onSearchRoomResult(SearchDataInfo data) {
        SearchView.super.onSearchRoomResult(data);
    }

    @Override
    public void onSearchMessage(String msg) {
        SearchView.super.onSearchMessage(msg);
    }

    @Override
    public void onSearchPageResult(SearchDataInfo data, int userType) {
        // Stops both the refresh and the load-more indicators, whichever kind of request produced
        // this page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        List<MediaInfo> audioList = data.getSearchAudioVoList();

        // userType 1 replaces the whole list; any other value appends the page after the rows
        // already shown.
        if (userType == 1) {
            adapter.setList(audioList);
        } else {
            adapter.addData(audioList);
        }

        // A full page of 20 means more results may follow
        if (audioList != null) {
            // For example, a page of 20 items keeps load-more on and a page of 13 turns it off; a
            // null list leaves the current setting as it was.
            refreshLayout.setEnableLoadMore(audioList.size() == 20);
        }
    }

    @Override
    public void onSearchCompleted() {
        SearchView.super.onSearchCompleted();
    }

    @Override
    public void onError(String error) {
        toast(error);

        // Stops both indicators after the toast, so a failed request leaves no spinner running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onCompositeResult(CompositeSearchResult result) {
        // Keeps only the audio count from the composite result, for getTitle to use.
        audioCount = result.getAudioCount();
    }

    @Override
    public CharSequence getTitle() {
        // Builds the label from a string resource followed by the count in brackets at 80% size;
        // for example, an audioCount of 7 appends "(7)".
        SpannableBuilder builder = new SpannableBuilder().append(AppContextHolder.getApp().getString(R.string.md5_726dd5df4319e9e158e2ca3c22177b6c));
        builder.appendWithSpan("(" + audioCount + ")", new RelativeSizeSpan(0.8f));
        return builder.build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent searchEvent) {
        // Passes the event's keyword straight to the presenter's restartAudioSearch instead of
        // going through onLoadMore.
        getMvpPresenter().restartAudioSearch(searchEvent.getKeyword());
    }
}
