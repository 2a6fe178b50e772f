/*
 * Shows one titled grid of anchors, three per row, from a player list passed in the arguments. It
 * exposes updatePlayers and appendPlayers so the owning fragment can replace or extend the list.
 * Load-more requests triggered by scrolling to the end are forwarded to the listener given to
 * setLoadMoreListener, and are ignored when none is set.
 */
package com.dratavan.erban.audio.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.my.onichat.R;
import com.dratavan.erban.audio.adapter.AnchorListAdapter;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tab.TitleProvider;

public class AnchorItemFragment extends BaseFragment implements TitleProvider, OnLoadMoreListener {
    private RecyclerView recyclerView;
    private AnchorListAdapter adapter;
    private List<AllPlayerInfo.PlayerInfo> players = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;

    public static AnchorItemFragment newInstance(List<AllPlayerInfo.PlayerInfo> players, String title) {
        Bundle args = new Bundle();
        // The list must implement Serializable, since the cast throws otherwise; initiate reads it
        // back under "list_data".
        args.putSerializable("list_data", (Serializable) players);
        args.putString("title", title);
        AnchorItemFragment fragment = new AnchorItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title comes from the arguments, so it is available before the view exists.
     */
    @Override
    public String getTitle() {
        return getArguments().getString("title");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_common_recycler;
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initiate() {
        // Replaces the field's empty default with the list from the arguments, and the adapter is
        // built on this list.
        this.players = (List<AllPlayerInfo.PlayerInfo>) getArguments().getSerializable("list_data");
        adapter = new AnchorListAdapter(players);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * Requires initiate to have run, since it uses the adapter created there.
     */
    public void updatePlayers(List<AllPlayerInfo.PlayerInfo> players) {
        this.players = players;
        adapter.setList(players);
    }

    @Override
    public void onLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void appendPlayers(List<AllPlayerInfo.PlayerInfo> players) {
        adapter.addData(players);
        // A page of fewer than 20 items is taken as the last one, so further auto load-more stops;
        // for example, 12 items ends paging, while exactly 20 leaves it open for the next page.
        if (players.size() < 20){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
