/*
 * Shows new users in a three-column grid with pull-to-refresh and paged loading, both fed by the
 * presenter's Rx streams. onRefresh fetches the first page and replaces the adapter's rows, while
 * onLoadMore appends the next page. Neither call takes a page argument, so paging state lives in
 * the presenter. A refresh also starts when the activity resumes with an empty list and when
 * onReloadData is called.
 */
package com.dratavan.erban.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.FindNewUserListAdapter;
import com.dratavan.erban.home.presenter.NewUserListPresenter;
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.functions.Action;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import screen.ScreenUtil2;

/**
 * Ties this activity to NewUserListPresenter, which is the type getMvpPresenter returns in this
 * class.
 */
@CreatePresenter(NewUserListPresenter.class)
public class NewUserListActivity extends BaseMvpActivity<Object, NewUserListPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FindNewUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_list);
        initTitleBar(getString(R.string.find_newer_list_title));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_container);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // Three users per row; both spacing values are given in dp and converted to pixels for
        // this screen before the decoration uses them.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtil2.dip2px(this, 10.0F), ScreenUtil2.dip2px(this, 20.0F), false));
        // The adapter starts with no data, and onResume relies on that emptiness to trigger the
        // first refresh.
        adapter = new FindNewUserListAdapter(this, null);
        // Paging is enabled and routed to onLoadMore, which the load-more module calls when the
        // user nears the end of the list.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMore() {
        NewUserListPresenter presenter = getMvpPresenter();
        presenter.loadMore()
                .subscribe(new ResultObserver<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        // A null or empty page means there is nothing more, so paging is ended
                        // instead of appending.
                        if (CollectionUtils.isEmpty(userInfos)) {
                           adapter.getLoadMoreModule().loadMoreEnd(true);
                            return;
                        }
                        // Append first, then mark complete, so the module can fire onLoadMore
                        // again for the following page.
                        adapter.addData(userInfos);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The load-more module is marked failed and a toast is shown; the list
                        // keeps what it already has.
                        adapter.getLoadMoreModule().loadMoreFail();
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        NewUserListPresenter presenter = getMvpPresenter();
        presenter.refresh()
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshLayout.setRefreshing(false);

                    }
                })
                .subscribe(new ResultObserver<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        // An empty first page shows the no-data view and leaves the adapter's
                        // existing rows untouched.
                        if (CollectionUtils.isEmpty(userInfos)) {
                            showNoData();
                            return;
                        }
                        // setList replaces all rows, discarding anything appended by earlier
                        // pages.
                        adapter.setList(userInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkErr();
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // The spinner is turned on by hand because onRefresh is called directly here, not from a
        // swipe.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing only when empty keeps the rows already shown when the user returns to this
        // screen.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
