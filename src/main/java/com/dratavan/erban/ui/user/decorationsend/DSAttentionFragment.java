/*
 * Lists the accounts the logged-in user follows, in pages of 20, so one can be picked to receive a
 * decoration sent from DecorationSendActivity. onSetListener creates the adapter and must run
 * before initiate attaches it and loads page 1. pageIndex holds the last page requested: swipe
 * refresh, becoming visible, reloads and EventBus events reset it to 1, load-more raises it, and
 * each response writes back the page its request carried. Tapping tv_send on a row passes that
 * user's uid and nickname to the host activity.
 */
package com.dratavan.erban.ui.user.decorationsend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import observer.ResultObserver;

import app.likeevent.LikeResultEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 关注列表 </p>
 *
 */
public class DSAttentionFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private DSAttentionListAdapter listAdapter;
    /**
     * Backing list given to the adapter when it is created; it is cleared when a new first page
     * arrives.
     */
    private List<AttentionInfo> attentionList = new ArrayList<>();

    /**
     * One-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    /**
     * Host activity set in onAttach. It stays null when the fragment is hosted by any other
     * activity, and send taps are then ignored.
     */
    private DecorationSendActivity activity;

    SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshData;

    /**
     * Raises the page before loading so the request asks for the next page; a failed request
     * lowers it again.
     */
    private void loadNextPage() {
        pageIndex++;
        loadAttentionList();
    }

    public static DSAttentionFragment newInstance() {
        return new DSAttentionFragment();
    }

    private void loadAttentionList() {
        // Pages hold 20 entries. The callbacks use the page the request was sent with.
        final int requestPage = pageIndex;
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), requestPage, 20)
                .subscribe(new ResultObserver<List<AttentionInfo>>() {
                    @Override
                    public void onSuccess(List<AttentionInfo> result) {
                        onAttentionLoaded(result, requestPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onAttentionLoadFailed(e.getMessage(), requestPage);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                });
    }

    /**
     * Only taps on tv_send have an effect; the user is looked up by adapter position.
     */
    private void onSendClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionInfo entity = listAdapter.getItem(position);
        if (view.getId() == R.id.tv_send) {
            if (activity != null) {
                activity.sendDecoration(entity.getUid(), entity.getNick());
            }
        }
    }

    /**
     * 关注列表加载成功
     */
    public void onAttentionLoaded(List<AttentionInfo> infoList, int pageIndex) {
        // Records the page that was answered, so a reply for page 1 resets the index even if
        // load-more has moved on since.
        this.pageIndex = pageIndex;
        if (!CollectionUtils.isEmpty(infoList)) {
            if (this.pageIndex == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                attentionList.clear();
                listAdapter.setList(infoList);
                // A full page suggests more may follow: 20 results enable load-more, while 7
                // results disable it.
                listAdapter.getLoadMoreModule().setEnableLoadMore(infoList.size() >= 20);
            } else {
                listAdapter.getLoadMoreModule().loadMoreComplete();
                listAdapter.addData(infoList);
            }
        } else {
            // An empty first page shows the no-attention message; an empty later page ends loading
            // more.
            if (this.pageIndex == 1) {
                refreshLayout.setRefreshing(false);
                showNoData(getString(R.string.no_attention_text));
            } else {
                listAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    /**
     * 关注列表加载失败
     */
    public void onAttentionLoadFailed(String error, int pageIndex) {
        this.pageIndex = pageIndex;
        if (this.pageIndex == 1) {
            // A failed first page stops the refresh spinner and shows the network error view.
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            // A failed later page rolls the index back by one, so the next load-more asks for the
            // same page. For example, a failed page 3 leaves the index at 2, and loadNextPage
            // requests page 3 again.
            this.pageIndex = pageIndex - 1;
            listAdapter.getLoadMoreModule().loadMoreFail();
            toast(error);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_decoration_send_list;
    }

    /**
     * 初始数据
     */
    @Override
    public void initiate() {
        // listAdapter must already exist at this point, so onSetListener has to have run first.
        recyclerView.setAdapter(listAdapter);
        showLoading();
        loadAttentionList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DecorationSendActivity) {
            this.activity = (DecorationSendActivity) activity;
        }
    }

    /**
     * 注册eventbus
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach the
        // fragment until it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化布局
     */
    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // Reloads the list from page 1.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event) {
        // Text events are ignored; any other like result reloads the list from page 1.
        if (event.isTextEvent()) return;
        refreshData();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Unlike refreshData, this shows the loading view before fetching page 1.
        pageIndex = 1;
        showLoading();
        loadAttentionList();
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
        listAdapter = new DSAttentionListAdapter(attentionList);
        listAdapter.addChildClickViewIds(R.id.tv_send);
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onSendClick(adapter, view, position);
        });
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadNextPage();
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list reloads from page 1 each time the fragment becomes visible.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    /**
     * Restarts at page 1 without showing the loading view; the swipe listener, the visibility hint
     * and the events all call this method.
     */
    public void refreshData() {
        pageIndex = 1;
        loadAttentionList();
    }
}
