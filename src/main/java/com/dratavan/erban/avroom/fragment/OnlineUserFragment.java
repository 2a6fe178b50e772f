/*
 * Lists the members online in the current room in a four-column grid, with pull-to-refresh and
 * load-more paging. Page requests go to HomePartyUserListPresenter.loadOnlinePage, which answers
 * through onLoadMembersSuccess or onLoadMembersFailed with a page index. pageIndex is shared
 * state: it is reset to 1 on refresh and advanced after each non-empty page. Mic and manager
 * changes from the adapter are forwarded to the presenter with the current page, but only while
 * the fragment is resumed. Tapping a member, or the mic icon on its item, opens a UserInfoDialog
 * whose menu is built by UserInfoMenu.
 */
package com.dratavan.erban.avroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.userinfo.UserInfoMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.avroom.adapter.OnlineUserAdapter;
import com.dratavan.erban.avroom.presenter.HomePartyUserListPresenter;
import com.dratavan.erban.avroom.widget.UserCardMenuItem;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.widget.UserInfoDialog;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import roomview.HomePartyUserListView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import logging.LogUtil2;

import app.room.menu.GiftSendController;

@CreatePresenter(HomePartyUserListPresenter.class)
public class OnlineUserFragment extends BaseMvpFragment<HomePartyUserListView, HomePartyUserListPresenter>
        implements OnItemClickListener, HomePartyUserListView, OnlineUserAdapter.OnlineUserListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OnlineUserAdapter adapter;
    /**
     * This is the next page to request, and 1 means a fresh load. A non-empty success moves it
     * forward, and a failure sets it to the page that failed.
     */
    private int pageIndex = 1;
    private GiftSendController userActionHelper;
    /**
     * isRefreshAllowed reads this flag. While it is false, room refresh notifications do not
     * reload the list.
     */
    private boolean autoRefreshEnabled = false;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_online_user;
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        // The controller is passed to UserInfoMenu when a member's card menu is built.
        userActionHelper = new GiftSendController(getContext());
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // With no network the refresh indicator is stopped at once and no request is made.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    refreshLayout.finishRefresh();
                    return;
                }
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Load-more uses the last member shown: its enter time and robot flag go to
                // loadMembers together with pageIndex. With no data, or a last item that has no
                // chatRoomMember, the load-more indicator is simply closed.
                List<OnlineChatMember> data = adapter.getData();
                if (CollectionUtils.isEmpty(data)) {
                    refreshLayout.finishLoadMore();
                } else {
                    OnlineChatMember member = data.get(data.size() - 1);
                    ChatRoomMember chatRoomMember = member.chatRoomMember;
                    if (chatRoomMember == null) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    loadMembers(chatRoomMember.getEnterTime(), chatRoomMember.isRobot());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showUserInfoDialog(position, false);
    }

    private void onMemberChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.room_on_mic_logo) {
            return;
        }

        if (!(view instanceof TextView)) {
            return;
        }

        TextView micView = ((TextView) view);
        // The selected state is inverted. An unselected mic icon opens the dialog with the pending
        // mic-open flag set to true.
        boolean currentMicOn = !micView.isSelected();
        showUserInfoDialog(position, currentMicOn);
    }

    @Override
    public void initiate() {
        // There are four spans per row, and each item reports its own span size. When the
        // adapter's data is empty, a row takes all 4 spans. The position indexes the data list
        // directly.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OnlineUserAdapter(mContext, true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<OnlineChatMember> data = adapter.getData();
                if (CollectionUtils.isEmpty(data)) {
                    return 4;
                } else {
                    return data.get(position).getSpanSize();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);
        adapter.addChildClickViewIds(R.id.room_on_mic_logo);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onMemberChildClick(adapter, view, position);
        });
        // Starts the first refresh after 1000 ms. Through the listener this runs onRefresh and
        // then reloadFirstPage.
        refreshLayout.autoRefresh(1000);

        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo != null) {
            // In a blind-date room the adapter shows the mic state reversed.
            adapter.setMicReversed(mCurrentRoomInfo.getType() == RoomInfo.ROOM_BLIND_DATE);
        }
    }


    @Override
    public void onMemberJoined(String account, List<OnlineChatMember> members) {
    }

    @Override
    public void onMemberDownUpMic(String account, boolean downMicro, List<OnlineChatMember> members) {
        // Changes that arrive while the fragment is not resumed are dropped, so the list may be
        // stale until the next load.
        if (!isResumed()) {
            return;
        }

        final HomePartyUserListPresenter presenter = getMvpPresenter();
        presenter.requestMemberDownUpMic(account, downMicro, members, pageIndex);
    }

    @Override
    public void onUpdateMemberManager(String account, boolean manager, List<OnlineChatMember> members) {
        if (!isResumed()) {
            return;
        }

        final HomePartyUserListPresenter presenter = getMvpPresenter();
        presenter.requestManagerUpdate(account, members, manager, pageIndex);
    }

    @Override
    public void onMemberLeft(String account, List<OnlineChatMember> members) {
    }

    @Override
    public void onRoomRefreshRequired() {
        if (!isResumed()) {
            // swallow the notification if fragment is not resumed
            return;
        }

        if (!isRefreshAllowed()) return;
        reloadFirstPage();
    }

    public boolean isRefreshAllowed() {
        return autoRefreshEnabled;
    }

    public void reloadFirstPage() {
        // Page 1 with time 0 and robot false requests the first page from scratch.
        pageIndex = 1;
        loadMembers(0, false);
    }

    private void loadMembers(long time, boolean robot) {
        // The adapter's current data goes to the presenter with every request. It is null only if
        // the adapter has not been created yet.
        getMvpPresenter().loadOnlinePage(pageIndex, time, adapter == null ? null : adapter.getData(), robot);
    }

    private void showUserInfoDialog(int position, boolean currentMicOn) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        List<OnlineChatMember> data = adapter.getData();
        if (CollectionUtils.isEmpty(data)) return;
        // A member with neither a chatRoomMember nor a nonzero uid opens no dialog.
        final OnlineChatMember member = data.get(position);
        ChatRoomMember chatRoomMember = member.chatRoomMember;
        if (chatRoomMember == null && member.uid == 0) return;
        // The hidden-entry flag may be a Boolean or a String. Either true or "1" counts as hidden.
        Object enterHide = NobleUtil.getResource("enterHide", chatRoomMember);
        if (enterHide instanceof Boolean && (boolean) enterHide || enterHide instanceof String && "1".equals(enterHide)) {
            //隐身
            return;
        }
        // The account prefers the chatRoomMember's user id and falls back to uid. It is then
        // parsed back to a long for the menu and the dialog.
        String account = String.valueOf(chatRoomMember != null ? chatRoomMember.getUserId() : member.uid);
        // The two flags after the id are false for a super admin and true for everyone else.
        List<UserCardMenuItem> items = UserInfoMenu.buildMenuItems(getActivity(), NumberParseUtils.parseLong(account),
                !SuperAdminUtil.isSuperAdmin(),
                !SuperAdminUtil.isSuperAdmin(),
                true, true, userActionHelper);
        UserInfoDialog userInfoDialog = new UserInfoDialog(mContext, NumberParseUtils.parseLong(account), items, true);
        userInfoDialog.setPendingMicOpen(currentMicOn);
        userInfoDialog.show();
    }

    @Override
    public void onLoadMembersSuccess(List<OnlineChatMember> data, int pageIndex) {
        // The presenter's page index replaces the local one first. For example, a success on page
        // 1 with members sets the list, finishes the refresh and moves pageIndex to 2, so the next
        // load-more asks for page 2.
        this.pageIndex = pageIndex;
        if (!CollectionUtils.isEmpty(data)) {
            List<OnlineChatMember> tmp = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                OnlineChatMember chatRoomMember = data.get(i);
                // Null entries and members who entered with noble hiding are left out before
                // display.
                if (chatRoomMember == null) continue;
                if (chatRoomMember.isNobleHiddenEnterRoom()) continue;
                tmp.add(chatRoomMember);
            }
            // setList receives only the filtered members returned for this request.
            adapter.setList(tmp);
            if (this.pageIndex == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore(0);
            }
            this.pageIndex++;
        } else if (this.pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onLoadMembersFailed(String errorMsg, int pageIndex) {
        LogUtil2.e("获取到数据失败,page=" + pageIndex);
        // After a failure the same page index stays current, so the next load-more retries that
        // page.
        this.pageIndex = pageIndex;
        if (this.pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter's room-event subscriptions are released before the parent tears down the
        // view.
        if (adapter != null) {
            adapter.unsubscribeRoomEvents();
        }
        super.onDestroyView();
    }
}
