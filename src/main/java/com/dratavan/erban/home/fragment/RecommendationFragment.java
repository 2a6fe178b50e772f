/*
 * Shows the home recommendation feed as a two-column grid that supports pull-to-refresh and
 * load-more. Pull-to-refresh, login events and retry all go through the refresh layout and call
 * the presenter's refreshHome. Pulling up calls refreshRoomList. The presenter answers through
 * onGetData or onError. The volatile refreshing and loadingMore flags record which request is in
 * flight, so the matching refresh or load-more animation can be finished. Views must be found in
 * onFindViews before initiate starts the first automatic refresh.
 */
package com.dratavan.erban.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.view.HomeItemView;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.HomeFragmentAdapter;
import com.dratavan.erban.home.presenter.PartyPresenter;
import com.dratavan.erban.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(PartyPresenter.class)
public class RecommendationFragment extends BaseMvpFragment<HomeItemView, PartyPresenter> implements HomeItemView, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeFragmentAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recommendation;
    }

    /**
     * Returns how many of the two grid columns an item spans. Only the two listed item types share
     * a row as half-width cells. For example, two consecutive items of the two-column type sit
     * side by side, while any other type takes a full row. The manager and position arguments are
     * ignored.
     */
    private static int getSpanSize(GridLayoutManager manager, int itemType, int position) {
        // 类型 23 和 29 只占一列，其余类型占满整行
        boolean hasCovered = itemType == HomeItem.TYPE_SQUARE_EMPTY ||
                itemType == HomeItem.TYPE_GRID_TWO_COLUMN;

        return hasCovered ? 1 : 2;
    }

    @Override
    public void initiate() {
        autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Throwable error) {
        // Only the animation whose flag is set is finished, so a failed load-more does not
        // collapse a refresh that is still running.
        if (refreshing)       refreshLayout.finishRefresh();
        if (loadingMore)      refreshLayout.finishLoadMore();
        // A cancelled request only shows its message as a toast. Any other failure shows the
        // network error state, whose retry starts a new automatic refresh.
        if (!(error instanceof CancellationException)) {
            showNetworkErr(view -> onRetry(view));
        } else {
            toast(error.getMessage());
        }
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh_layout);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void onGetData(List<HomeItem> list, int page) {
        RefreshState state = refreshLayout.getState();
        // The list is replaced only when page 1 arrives while the layout is visibly refreshing.
        // Every other result, including page 1 outside a refresh, is appended as a load-more page.
        if (page == 1 && state == RefreshState.Refreshing) {
            refreshing = false;
            adapter.setList(list);
            refreshLayout.finishRefresh();
        } else {
            loadingMore = false;
            if (!CollectionUtils.isEmpty(list)) {
                List<HomeItem> datas = adapter.getData();
                HomeItem last = datas.isEmpty() ? null : datas.get(datas.size() - 1);
                // If the list currently ends with a square-empty item, that item is dropped before
                // appending. For example, [A, B, empty] plus [C, D] becomes [A, B, C, D]. An empty
                // or null page leaves the list untouched.
                if (last != null && last.getItemType() == HomeItem.TYPE_SQUARE_EMPTY) {
                    adapter.remove(last);
                }
                adapter.addData(list);
            }
            refreshLayout.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // This skips the refresh while one is already running, so logging in does not start a
        // second request on top of it.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Refreshing) {
            autoRefresh();
        }
    }

    /*****
     * inner -- Methods
     *****/
    private void autoRefresh() {
        if (refreshLayout != null) {
            // The flag is set before triggering, so onError can finish this refresh even if the
            // listener has not set it yet.
            refreshing = true;
            refreshLayout.autoRefresh();
        }
    }


    /*****
     * inner -- Fields
     *****/

    private volatile boolean refreshing;
    /**
     * These are written from the refresh callbacks and read in onGetData and onError.
     */
    private volatile boolean loadingMore;

    private void initRecyclerView() {
        adapter = new HomeFragmentAdapter();
        // The adapter's own load-more is enabled, but paging is actually driven by the refresh
        // layout's onLoadMore callback.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(),2,15));
        // Item animations are disabled, so replacing the list or removing the trailing empty item
        // takes effect without animating.
        recyclerView.setItemAnimator(null);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // This lookup must be set before the adapter is attached, so that every row is measured
        // with getSpanSize.
        adapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> getSpanSize(gridLayoutManager, viewType, position));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Automatic load-more is turned off, so the next page is requested only when the user
        // pulls up and not merely on reaching the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshing = true;
                getMvpPresenter().refreshHome();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                getMvpPresenter().refreshRoomList();
            }
        });
    }

    private void onRetry(View view) {
        autoRefresh();
    }
}
