/*
 * Shows the current user's fans in a pull-to-refresh list, twenty per request, and passes the
 * chosen fan's uid and nick to the hosting DecorationSendActivity when that row's send button is
 * tapped. Every load goes through requestFans, which captures the page number at call time. The
 * result or error is routed back with that number to handleFansResult or handleError, and both
 * write it back into page. Refresh, reload and a login-user-info update event reset page to 1
 * before requesting, while load-more increments it. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.dratavan.erban.ui.user.decorationsend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import app.likeevent.LikeResultEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DSFansListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private DSFansViewAdapter adapter;
    private Context context;
    /**
     * Next page to request, starting at 1; page 1 replaces the list contents and any later page is
     * appended.
     */
    private int page = 1;
    /**
     * Comes from the "page_type" argument and stays 0 when there are no arguments; results are
     * applied only when the type handed in matches this value.
     */
    private int pageType;
    /**
     * Backing list given to the adapter in onSetListener; later loads go through setList and
     * addData on the adapter.
     */
    private List<FansInfo> fansList = new ArrayList<>();
    /**
     * Set only when attached to a DecorationSendActivity; otherwise it stays null and send taps do
     * nothing.
     */
    private DecorationSendActivity activity;

    @SuppressLint("CheckResult")
    private void requestFans() {
        // Captures the page so each callback reports the page its own request asked for, even if a
        // refresh or load-more changes the field before the response arrives.
        final int requestPage = page;
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), requestPage, 20)
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(info -> onFansListLoaded(info, requestPage), throwable -> handleFansError(throwable, requestPage));
    }

    private void onFansListLoaded(FansListInfo info, int page) throws Throwable {
        handleFansResult(info, pageType, page);
    }

    private void handleFansError(Throwable throwable, int page) throws Throwable {
        handleError(throwable.getMessage(), pageType, page);
    }

    private void onLoadMore() {
        // Example: after page 1 loads, load-more asks for page 2; if that fails, handleError sets
        // page back to 1, so the next load-more asks for page 2 again.
        page++;
        requestFans();
    }

    private void onRefresh() {
        page = 1;
        requestFans();
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FansInfo item = adapter.getItem(position);
        // Only tv_send is registered as a clickable child in onSetListener, so this check matches
        // that registration.
        if (view.getId() == R.id.tv_send) {
            if (activity != null) {
                activity.sendDecoration(item.getUid(), item.getNick());
            }
        }
    }

    public static DSFansListFragment newInstance() {
        return new DSFansListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DecorationSendActivity) {
            this.activity = (DecorationSendActivity) activity;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_decoration_send_list;
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            // A missing key gives 0, the same value the field has when there are no arguments.
            pageType = arguments.getInt("page_type");
        }
    }

    /**
     * 帐号资料有更新，刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // Goes back to the first page without showing the loading view, unlike onReloadData, and
        // the result replaces the current rows.
        this.page = 1;
        requestFans();
    }

    @Override
    public void onSetListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DSFansViewAdapter(fansList);
        // Each load-more callback advances page by one before requesting; handleFansResult decides
        // whether further load-more stays enabled.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        adapter.addChildClickViewIds(R.id.tv_send);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        page = 1;
        showLoading();
        requestFans();
    }

    @Override
    public void initiate() {
        showLoading();
        requestFans();
    }

    public void handleFansResult(FansListInfo info, int pageType, int page) {
        // Records which page this result belongs to, so a later onLoadMore increments from the
        // page that actually loaded.
        this.page = page;
        if (pageType != this.pageType) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A null or empty result on page 1 shows the no-fans view; on a later page it only marks
        // the end of the list and keeps the rows already shown.
        if (info == null || CollectionUtils.isEmpty(info.getFansList())) {
            if (this.page == 1) {
                showNoData(getString(R.string.no_fan_text));
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            return;
        }
        hideStatus();
        if (this.page == 1) {
            adapter.setList(info.getFansList());
            //没有更多数据了
            adapter.getLoadMoreModule().setEnableLoadMore(info.getFansList().size() >= 20);
            return;
        }
        // A later page: the load-more spinner is finished first, then the rows are appended after
        // the existing ones.
        adapter.getLoadMoreModule().loadMoreComplete();

        adapter.addData(info.getFansList());
    }

    public void handleError(String message, int pageType, int page) {
        this.page = page;
        if (pageType != this.pageType) {
            return;
        }
        // A first-page failure swaps the list for the network-error view; a later-page failure
        // keeps the rows, steps page back by one so a retry asks for the same page, and toasts the
        // message.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            this.page = page - 1;
            adapter.getLoadMoreModule().loadMoreFail();
            toast(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event) {
        // Closes any open dialog when a like result arrives, and toasts the event text unless the
        // event is flagged as a text event.
        getDialogManager().dismissDialog();
        if (!event.isTextEvent()) {
            toast(event.getText());
        }
    }
}
