/*
 * Shows a paged list of AttentionInfo rows in a pull-to-refresh RecyclerView, with the kind of
 * list chosen by the type passed to newInstance. initiate builds the adapter and starts an
 * automatic refresh. Refresh and load-more both ask AttentionListPresenter for the page held in
 * the page field, and onAttentionListLoaded either replaces or appends rows and then advances that
 * field. Row taps are routed by view id and type to a room, a user center page, a P2P chat, or
 * back to a hosting SelectFriendActivity. EventBus subscribers, registered from onCreate to
 * onDestroy, either reload from page 1 or patch one row's remark in place.
 */
package com.dratavan.erban.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.relation.adapter.AttentionListAdapter;
import com.dratavan.erban.ui.relation.presenter.AttentionListPresenter;
import com.dratavan.tutu.room_chat.activity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import event.RemarkNickEvent;

import app.likeevent.LikeResultEvent;

import views.AttentionListView;

import org.greenrobot.eventbus.EventBus;

import parentmode.ParentModeChangedEvent;

import java.util.List;

@CreatePresenter(AttentionListPresenter.class)
public class AttentionFragment extends BaseMvpFragment<AttentionListView, AttentionListPresenter> implements AttentionListView {
    private AttentionListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. It is reset to 1 on refresh and on reload events and incremented after
     * each load, so after page 1 arrives it holds 2 for the next load-more.
     */
    private int page = 1;
    /**
     * List kind read from the "key_type" argument and also handed to the adapter. On a row tap, 0
     * or 101 opens the user center, 4 forwards the row to the selecting activity, 5 opens a chat,
     * and any other value does nothing.
     */
    private int type;
    /**
     * Set only when the hosting activity is a SelectFriendActivity, so in any other host it stays
     * null and sendToFriend does nothing.
     */
    private SelectFriendActivity selectFriendActivity;

    /**
     * Handles taps on the three child view ids registered in initiate. The row's AttentionInfo is
     * looked up by adapter position before the id is checked.
     */
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AttentionInfo info = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_find_him:
                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                // In parent mode no room is opened; a ParentModeChangedEvent is posted instead.
                if (userInfo != null && userInfo.isParentMode()) {
                    EventBus.getDefault().post(new ParentModeChangedEvent());
                } else {
                    // Only a user who is currently in a room can be followed into it; with a null
                    // room the tap does nothing.
                    if (info.getUserInRoom() != null) {
                        AVRoomActivity.openRoomWithFollow(getContext(), info.getUserInRoom().getUid(), 1, info.uid, info.nick );
                    }
                }
                break;
            case R.id.tv_send:
                sendToFriend(info);
                break;
            case R.id.rly:
                if (type == 0 || type == 101) {
                    UserCenterActivity.Companion.start(getContext(), info.getUid());
                } else if (type == 4) {
                    sendToFriend(info);
                } else if (type == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(info.getUid()));
                }

                break;
            default:
                break;
        }
    }

    public static AttentionFragment newInstance(int type) {
        AttentionFragment attentionFragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        attentionFragment.setArguments(bundle);
        return attentionFragment;
    }

    private void sendToFriend(AttentionInfo info) {
        if (selectFriendActivity != null) {
            selectFriendActivity.confirmSelection(String.valueOf(info.getUid()),info.avatar, info.getNick());
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_refresh_recycler_view;
    }

    @Override
    public void initiate() {
        if (getArguments() != null) {
            type = getArguments().getInt("key_type");
        }
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttentionListAdapter();
        adapter.setAttentionType(type);
        adapter.addChildClickViewIds(R.id.tv_find_him, R.id.tv_send, R.id.rly);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_no_data_large_iv,null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        // Both callbacks send the current page field; only refresh resets it to 1 first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMvpPresenter().loadAttentionList(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is not changed here; onAttentionListLoaded advances it once the data
                // arrives.
                getMvpPresenter().loadAttentionList(page);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a typed reference only when the host can receive a friend selection.
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        // refreshLayout is assigned only in initiate, so it can still be null here. Both spinners
        // are stopped because the failure may come from either a refresh or a load-more.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        ToastUtils2.show(throwable.getMessage());
    }

    @Override
    public void onAttentionListLoaded(List<AttentionInfo> list, int page) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // The page passed back by the presenter, not the field, decides the outcome: page 1
        // replaces the whole list, and any later page is appended.
        if (page == 1) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        // The field grows by one after every load, even an empty one. For example, after page 2 is
        // appended the next load-more asks for 3.
        this.page++;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below are active for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // A change to the logged-in user reloads the list from the first page.
        page = 1;
        getMvpPresenter().loadAttentionList(page);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event) {
        // Text-type like results are ignored; any other like result reloads from page 1.
        if (event.isTextEvent()) {
            return;
        }
        page = 1;
        getMvpPresenter().loadAttentionList(page);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onRemarkNickEvent(RemarkNickEvent event) {
        // Updates the remark of the first row whose uid matches and redraws only that row. If no
        // row matches, the list stays unchanged.
        List<AttentionInfo> infoList = adapter.getData();
        for (int i=0; i<infoList.size(); i++) {
            if (infoList.get(i).getUid() == event.getUid()) {
                infoList.get(i).setUserRemark(event.getRemark());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
