/*
 * Shows the current user's friends in a swipe-to-refresh list through FriendListAdapter,
 * configured by the key_type and has_kf arguments from newInstance. Friend accounts come from
 * IMFriendModel and their profiles from UserModel. The profiles are kept in response order in a
 * LinkedHashMap, then passed through onUsersLoaded to showFriends, which rebuilds userList and can
 * put a customer-service row first. The list reloads at start, on swipe, on relationship events of
 * kind 2, and shortly after a login-user update, while remark changes patch a single row. A
 * selected user is either posted as a UserSelectedEvent that closes the activity (key 8) or
 * reported to a hosting SelectFriendActivity.
 */
package com.dratavan.erban.ui.im.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.widget.text.UserSelectedEvent;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import event.RemarkNickEvent;

import observer.ResultObserver;

import dialog.DialogManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import logging.LogUtil2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's customer-service listener, so that row's avatar tap opens a confirm
 * dialog.
 */
public class FriendListFragment extends BaseFragment implements FriendListAdapter.CustomerServiceListener{
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FriendListAdapter adapter = null;

    /**
     * Set only when attached to a SelectFriendActivity; otherwise selections outside key 8 are
     * dropped.
     */
    private SelectFriendActivity selectActivity;
    /**
     * Copy of the adapter type; 8 makes a selection post an event and finish the activity.
     */
    private int keyType;
    /**
     * Rows last given to the adapter; null before the first load, and it may be replaced by the
     * list passed to showFriends.
     */
    private List<UserInfo> userList;
    /**
     * Whether a customer-service row goes first and replaces the empty-state view when there are
     * no friends.
     */
    private boolean hasKf;


    /**
     * 增加客服item
     */
    private void addCustomerServiceItem() {
        // Created on demand so the row can be added before any friends have loaded.
        if (userList == null) {
            userList = new ArrayList<>();
        }

        // Built locally with nick LABEL_KF, which the adapter's tap handlers match, and gender -1;
        // no uid is set here.
        UserInfo customerInfo = new UserInfo();
        customerInfo.setNick(Constants.LABEL_KF);
        customerInfo.setUserDesc(AppContextHolder.getAppContext().getString(R.string.md5_470f36b6899b7fbc1cd4f07762940de3));
        customerInfo.setGender(-1);
        customerInfo.setAvatar("https://img.example/kf.png");
        // Inserted at index 0 so it heads the list; every caller first clears or replaces
        // userList, so the row is not doubled.
        userList.add(0,customerInfo);
    }



    /**
     * SwipeRefreshLayout.OnRefreshListener
     */
    private void onRefresh() {
        refreshFriends();
    }

    /**
     * FriendListAdapter.ActionListener
     */
    private void onUserSelected(UserInfo item) {
        // A null selection is ignored.
        if (item == null) {
            return;
        }
        // In key 8 the choice goes out on EventBus and the host activity closes at once.
        if(keyType==8){
            EventBus.getDefault().post(new UserSelectedEvent(item));
            getActivity().finish();
            return;
        }

        // Otherwise the uid string, avatar and nick go to the selecting activity, if there is one.
        if (selectActivity != null) {
            String account = String.valueOf(item.getUid());
            selectActivity.confirmSelection(account, item.getAvatar(), item.getNick());

        }

    }

    /**
     * Keys rows by uid in response order; a repeated uid keeps its first position but holds the
     * later object.
     */
    private static LinkedHashMap<Long, UserInfo> toUserMap(List<UserInfo> rows) {
        LinkedHashMap<Long, UserInfo> result = new LinkedHashMap<>();
        for (UserInfo info : rows) {
            result.put(info.getUid(),info);
        }
        return result;
    }


    private void reloadFriends() {
        // Runs from a delayed post, so it first checks that the activity still exists and is not
        // finishing.
        if(getActivity() == null || getActivity().isFinishing()){
            LogUtil2.e("界面已销毁");
            return;
        }
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        loadFriendsByAccounts(accounts);
    }

    private void refreshFriends() {
        // Shows the spinner before loading; every path in loadFriendsByAccounts turns it off
        // again.
        refreshLayout.setRefreshing(true);
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        loadFriendsByAccounts(accounts);
    }

    private void loadFriendsByAccounts(List<String> uids) {
        // No accounts: stop the spinner, clear the rows, then show only the customer-service row
        // or the empty state.
        if (CollectionUtils.isEmpty(uids)) {
            refreshLayout.setRefreshing(false);
            if (userList != null) {
                userList.clear();
            }
            if(hasKf){
                addCustomerServiceItem();
                adapter.setList(userList);
            }else{
                showNoData(R.drawable.icon_common_failure, getString(R.string.no_friends_text));
            }
        } else {
            // Fetches profiles for the accounts, bound to the fragment lifecycle, then turns them
            // into an ordered uid map.
            UserModel.get().loadUserInfoByUids(uids)
                    .compose(bindToLifecycle())
                    .map(FriendListFragment::toUserMap)
                    .subscribe(new ResultObserver<LinkedHashMap<Long, UserInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(LinkedHashMap<Long, UserInfo> linkedHashMap) {
                            onUsersLoaded(linkedHashMap);
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, shows the error message and the network-error view and
                            // stops the spinner.
                            toast(e.getMessage());
                            showNetworkErr();
                            refreshLayout.setRefreshing(false);
                        }
                    });
        }

    }


    private void onRelationShipEvent(RelationShipEvent event) {
        // Only kind 2 triggers a reload, and it uses the event's own accounts rather than the
        // model's list.
        if (event.event == 2) {
            List<String> uids = event.accounts;
            loadFriendsByAccounts(uids);
        }
    }

    private void showFriends(List<UserInfo> result) {
        if (null != userList) {
            userList.clear();
        }
        // A null or empty result returns early without calling hideStatus, leaving the
        // customer-service row or the no-data view.
        if (null == result || result.isEmpty()) {
            if(hasKf){
                addCustomerServiceItem();
                adapter.setList(userList);
            } else{
                showNoData(R.drawable.icon_common_failure, getString(R.string.no_friends_text));
            }
            return;
        } else {
            // The given list becomes userList itself, so the customer-service insert and later
            // remark edits act on it directly.
            userList = result;
            if(hasKf){
                addCustomerServiceItem();
            }
        }
        hideStatus();
        adapter.setList(userList);
    }

    /**
     * The keys must match those read in initiate.
     */
    public static FriendListFragment newInstance(int key, boolean hasKf) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", key);
        bundle.putBoolean("has_kf", hasKf);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCustomerServiceClick() {
        // On OK, records a statistics event and opens the customer-service web page; Cancel does
        // nothing.
        getDialogManager().showOkCancelDialog(AppContextHolder.getAppContext().getString(R.string.md5_f5b9a685cc21dcc95afec00355255c62), new DialogManager.ConfirmListener() {

            @Override
            @SuppressLint("CheckResult")
            public void onOk() {
                Map<String, String> map = new HashMap<>();
                map.put("from", "消息页");
                StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_CONTACTS_CUSTOMER_SERVICE, "发起客服聊天", map);
                CommonWebViewActivity.start(getActivity(), UriProvider.openUserService());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * An empty map falls back to the adapter's current data; otherwise the map values are copied
     * into a new list in their order.
     */
    public void onUsersLoaded(LinkedHashMap<Long, UserInfo> users) {
        hideStatus();
        List<UserInfo> friends = adapter != null ? adapter.getData() : null;
        int size = users.size();
        if (size > 0) {
            friends = new ArrayList<>(size);
            for (Map.Entry<Long, UserInfo> entry : users.entrySet()) {
                friends.add(entry.getValue());
            }
        }
        showFriends(friends);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {}

    @Override
    public void initiate() {

        // Swipe gestures reuse refreshFriends through onRefresh.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new FriendListAdapter(getActivity());
        adapter.setCustomerServiceListener(this);
        // Without arguments, hasKf stays false and the adapter keeps type 0.
        if (getArguments() != null) {
            hasKf = getArguments().getBoolean("has_kf", false);
            int key = getArguments().getInt("key_type", 0);
            adapter.setType(key);
            keyType = key;
        }
        // The adapter's ActionListener is routed to onUserSelected.
        adapter.setActionListener(this::onUserSelected);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // The first load runs only after the adapter and layout manager are attached, because
        // loading uses both the adapter and refreshLayout.
        refreshFriends();
        // The subscription is held in mCompositeDisposable so it ends with the fragment's
        // disposables.
        Disposable friendSubscription = ChatRoomEventNotice.getInstance().getRelationShipEventObservable()
                .subscribe(this::onRelationShipEvent);
        mCompositeDisposable.add(friendSubscription);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        if (context instanceof SelectFriendActivity) {
            selectActivity = (SelectFriendActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy so the two @Subscribe handlers live
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {

            // Waits 250 ms before reloading; reloadFriends then checks that the activity is still
            // usable.
            recyclerView.postDelayed(() -> reloadFriends(), 250);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkNickEvent(RemarkNickEvent event) {
        if (userList == null) {
            return;
        }
        // Finds the first row with the event's uid, sets the remark on both the adapter item and
        // userList, and redraws only that row.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getUid() == event.getUid()) {
                adapter.getItem(i).setUserRemark(event.getRemark());
                userList.get(i).setUserRemark(event.getRemark());
                adapter.notifyItemChanged(i);
                break;
            }
        }

    }
}
