/*
 * Shows the current user's friends in a list for inviting. Friend account ids come from
 * IMFriendModel and are looked up as UserInfo through UserModel. Each result is wrapped in an
 * InviteFriendItem and handed to the adapter, and an empty id list or empty result shows the
 * no-friends state. The list reloads 250 ms after EventBus delivers a UserInfo update, and also
 * when a relationship event with code 2 arrives. The EventBus registration lasts from onCreate to
 * onDestroy, and the Rx subscriptions go into mCompositeDisposable.
 */
package com.dratavan.erban.avroom.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.onichat.R;
import com.dratavan.erban.avroom.adapter.InviteFriendListAdapter;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import observer.ResultObserver;

import model.InviteFriendItem;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请好友列表
 */
public class InviteFriendListFragment extends BaseFragment {
    /**
     * The adapter is kept across initiate calls, so a rebuilt view reuses the loaded list instead
     * of fetching it again.
     */
    private InviteFriendListAdapter adapter = null;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        // Pull-to-refresh is disabled, so reloads come only from the events handled below.
        swipeRefreshLayout.setEnabled(false);

        // The first initiate creates the adapter and loads the friends. Later calls only attach
        // the existing adapter and a fresh layout manager to the new RecyclerView.
        if (adapter == null) {
            adapter = new InviteFriendListAdapter(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            loadMyFriends();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        // Relationship events are subscribed on every initiate, and each subscription is added to
        // the composite.
        Disposable event = ChatRoomEventNotice.getInstance()
                .getRelationShipEventObservable()
                 .subscribe(vs -> onRelationShipEvent(vs));
        mCompositeDisposable.add(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo vs) {
        // The UserInfo payload is ignored. After 250 ms, posted through the RecyclerView, the
        // whole friend list is fetched again.
        recyclerView.postDelayed(() -> refreshFriendsAfterUpdate(), 250);
    }

    private void loadMyFriends() {
        List<String> myFriendsAccounts = IMFriendModel.get().getMyFriendsAccounts();
        loadFriendInfos(myFriendsAccounts);
    }

    private void onRelationShipEvent(RelationShipEvent event) {
        // Only event code 2 is handled. The list is then rebuilt from the event's accounts alone,
        // not from the full friend list.
        if (event.event == 2) {
            loadFriendInfos(event.accounts);
        }
    }

    private void refreshFriendsAfterUpdate() {
        List<String> myFriendsAccounts = IMFriendModel.get().getMyFriendsAccounts();
        loadFriendInfos(myFriendsAccounts);
    }

    private void showFriends(List<InviteFriendItem> vs) {
        // A null or empty result shows the no-friends message instead of clearing the adapter.
        if (vs == null || vs.isEmpty()) {
            showNoData(getString(R.string.no_friends_text));
        } else {
            // hide loading indicator
            hideStatus();
            // update data of list
            adapter.setList(vs);
        }
    }

    private void loadFriendInfos(List<String> vs) {
        if (CollectionUtils.isEmpty(vs)) {
            showNoData(getString(R.string.no_friends_text));
            return;
        }

        List<Long> idsOfloadTask = new ArrayList<>(vs.size());
        for (String v : vs) {
            idsOfloadTask.add(Long.valueOf(v));
        }

        // Load the user infos first
        UserModel.get().loadUserInfoByUids(vs)
                .subscribe(new ResultObserver<List<UserInfo>>() {

                    @Override
                    public void onSuccess(List<UserInfo> vs) {
                        // Items follow the order of the returned UserInfo list, one item per user.
                        List<InviteFriendItem> friends = new ArrayList<>();
                        for (UserInfo info : vs) {
                            InviteFriendItem friend = new InviteFriendItem();
                            friend.setUserInfo(info);
                            friends.add(friend);
                        }
                        showFriends(friends);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error message is only shown as a toast, and the list
                        // keeps whatever it was showing.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable vs) {
                        // Adding the subscription to the composite lets it be disposed together
                        // with the fragment's other subscriptions.
                        mCompositeDisposable.add(vs);
                    }
                });
    }
}
