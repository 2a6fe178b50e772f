/*
 * Shows the user's IM friends with a send button on each row, and passes the picked friend's uid
 * and nick to the hosting DecorationSendActivity. IMFriendModel supplies the friend accounts,
 * UserModel resolves them to UserInfo, and showFriends replaces the whole adapter list with the
 * result. initiate builds the adapter, starts the first load and subscribes to relationship
 * events. The list is reloaded on pull-to-refresh, on reload, and 250 ms after a login-user-info
 * update. Request and event subscriptions go into mCompositeDisposable, and the EventBus
 * registration made in onCreate is undone in onDestroy.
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
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DSFriendListFragment extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Built in initiate rather than onSetListener, so anything that touches it has to run after
     * initiate.
     */
    private DSFriendListAdapter adapter = null;
    private DecorationSendActivity activity;

    private void onRefresh() {
        refreshLayout.setRefreshing(true);
        loadFriendList();
        refreshLayout.setRefreshing(false);
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        UserInfo item = adapter.getItem(position);
        if (view.getId() == R.id.tv_send) {
            if (activity != null) {
                activity.sendDecoration(item.getUid(), item.getNick());
            }
        }
    }

    private void onLoginUpdateReload() {
        loadUserInfos(IMFriendModel.get().getMyFriendsAccounts());
    }

    private void loadFriendList() {
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        loadUserInfos(accounts);
    }

    public static DSFriendListFragment newInstance() {
        return new DSFriendListFragment();
    }

    private void loadUserInfos(List<String> uids) {
        // Returns early when the fragment has no context, since getString and the status views
        // need one.
        if (getContext() == null) {
            return;
        }
        // A null or empty account list shows the no-friends view and makes no network call.
        if (CollectionUtils.isEmpty(uids)) {
            showNoData(getString(R.string.no_friends_text));
            return;
        }
        UserModel.get().loadUserInfoByUids(uids)
                .subscribe(new ResultObserver<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the request to mCompositeDisposable lets it be disposed together
                        // with the fragment's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        showFriends(userInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors toast and clear the status view. The rows stay as they were.
                        hideStatus();
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 分发处理当前界面需关心的I M关系链变更事件
     *
     * @param event
     */
    private void onRelationShipChanged(RelationShipEvent event) {
        // Only relationship events with code 2 are handled; their accounts are loaded and, through
        // showFriends, replace the whole list instead of being merged into it.
        if (event.event != 2) {
            return;
        }
        loadUserInfos(event.accounts);
    }

    private void showFriends(List<UserInfo> userInfos) {
        // An empty or null lookup result shows the no-friends view and leaves the adapter's rows
        // untouched.
        if (userInfos == null || userInfos.isEmpty()) {
            showNoData(getString(R.string.no_friends_text));
        } else {
            hideStatus();
            adapter.setList(userInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        // Starts with no rows; the first successful lookup fills it through setList in
        // showFriends.
        adapter = new DSFriendListAdapter(null);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.addChildClickViewIds(R.id.tv_send);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadFriendList();

        // Relationship events reload the list while this subscription lives; it is kept in
        // mCompositeDisposable alongside the user-info requests.
        Disposable relationShipSubscription = ChatRoomEventNotice.getInstance().
                getRelationShipEventObservable()
                .subscribe(event -> onRelationShipChanged(event));
        mCompositeDisposable.add(relationShipSubscription);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_decoration_send_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DecorationSendActivity) {
            this.activity = (DecorationSendActivity) activity;
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        showLoading();
        loadFriendList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 帐号资料有更新，刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // Posted through the RecyclerView, so the reload runs on the main thread 250 ms after the
        // update event instead of immediately.
        recyclerView.postDelayed(() -> onLoginUpdateReload(), 250);
    }
}
