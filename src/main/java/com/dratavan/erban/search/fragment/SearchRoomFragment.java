/*
 * Shows the rooms that match a search keyword in a plain list, with a tab title that carries the
 * room count. The fragment listens for SearchEvent from initiate until onDestroyView. Each event
 * with a non-empty keyword asks the presenter for matching rooms. The presenter answers through
 * onSearchRoomResult, which replaces the whole list, while onCompositeResult supplies the count
 * that getTitle uses.
 */
package com.dratavan.erban.search.fragment;

import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.search.adapter.SearchUserRoomAdapter;
import com.dratavan.erban.search.presenter.SearchPresenter;
import com.dratavan.erban.utils.SpannableBuilder;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_core.search.event.SearchEvent;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import searchview.SearchView;

import org.greenrobot.eventbus.ThreadMode;

import tab.TitleProvider;

@CreatePresenter(SearchPresenter.class)
public class SearchRoomFragment extends BaseMvpFragment<SearchView, SearchPresenter> implements SearchView, TitleProvider {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SearchUserRoomAdapter adapter;
    /**
     * Count shown in the tab title; it stays 0 until a composite result arrives.
     */
    private int roomCount = 0;

    @Override
    public int getRootLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    public void initiate() {
        // This registration is undone in onDestroyView.
        EventBus.getDefault().register(this);
        adapter = new SearchUserRoomAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The adapter shows this view while the list has no rooms.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_no_data_large_iv, null);
        TextView noDataText = view.findViewById(R.id.no_data_text);
        noDataText.setText(getString(R.string.tips_search_result_no_data));
        adapter.setEmptyView(view);
    }

    @Override
    public void onSearchDataResult(SearchDataInfo data) {
        SearchView.super.onSearchDataResult(data);
    }

    @Override
    public void onListChanged(List data) {
        SearchView.super.onListChanged(data);
    }

    @Override
    public void onListReceived(List data) {
        SearchView.super.onListReceived(data);
    }

    @Override
    public void onListLoaded(List friendList) {
        SearchView.super.onListLoaded(friendList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(error);
    }

    public void searchRooms(String keyword) {
        // A null or empty keyword sends no request, so the current list stays as it is.
        if (TextUtils.isEmpty(keyword)) return;

        getMvpPresenter().searchUserRoom(keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent searchEvent) {
        searchRooms(searchEvent.getKeyword());
    }

    @Override
    public void onSearchPageResult(SearchDataInfo data, int userType) {
        SearchView.super.onSearchPageResult(data, userType);
    }

    @Override
    public void onSearchRoomResult(SearchDataInfo data) {
        // Results that arrive before initiate has built the adapter, or that carry null data, are
        // dropped; otherwise the list is replaced, not appended to.
        if (adapter != null) {
            if (data != null) {
                adapter.setList(data.getSearchVoList());
            }
        }
    }

    @Override
    public void onListUpdated(List data) {
        SearchView.super.onListUpdated(data);
    }

    @Override
    public void onCompositeResult(CompositeSearchResult result) {
        // Keeps only the room count from the composite result, for getTitle to use.
        roomCount = result.getRoomCount();
    }

    @Override
    public void onSearchMessage(String msg) {
        SearchView.super.onSearchMessage(msg);
    }

    @Override
    public void onSearchCompleted() {
        SearchView.super.onSearchCompleted();
    }


    @Override
    public CharSequence getTitle() {
        // The label is a string resource followed by the count in brackets at 80% size; for
        // example, a roomCount of 3 gives "(3)".
        SpannableBuilder builder = new SpannableBuilder().append(AppContextHolder.getApp().getString(R.string.md5_9bdfe95fda10c08e8d4e1f29d4a5e23e));
        builder.appendWithSpan("(" + roomCount + ")", new RelativeSizeSpan(0.8f));
        return builder.build();
    }
}
