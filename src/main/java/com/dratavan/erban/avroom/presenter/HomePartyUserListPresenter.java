/*
 * Loads pages of online chat-room members and applies manager/VIP or mic changes to a member list.
 * Each public method calls the user-list model from ChatRoomManager and subscribes to the result.
 * Success goes to a private show method and failure goes to showOnlineMembersError. Both report to
 * the view through onLoadMembersSuccess or onLoadMembersFailed, tagged with the page the caller
 * passed. Every callback returns quietly when no view is attached.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;

import java.util.List;

import roomview.HomePartyUserListView;

import com.orhanobut.logger.Logger;

public class HomePartyUserListPresenter extends BaseMvpPresenter<HomePartyUserListView> {

    private void showOnlineMembersPage(int page, List<OnlineChatMember> data) throws Throwable {
        // The log runs before the view check, so a page result is recorded even after the view has
        // detached.
        Logger.e("第%1d页成员人数:%2d", page, data.size());
        if (getMvpView() == null) {
            return;
        }
        getMvpView().onLoadMembersSuccess(data, page);
    }

    /**
     * The stack trace and log are written before the view check, so failures are recorded even
     * with no view; the view receives only the message text.
     */
    private void showOnlineMembersError(int page, Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        Logger.e("第%d页成员人数失败:%s", page, throwable.getMessage());
        if (getMvpView() == null) {
            return;
        }
        getMvpView().onLoadMembersFailed(throwable.getMessage(), page);
    }

    /**
     * 获取在线用户列表
     *
     * @param page       页数
     * @param timeTag    用来做翻页查询条件的标记时间
     * @param isRefresh  是否刷新
     */
    @SuppressLint("CheckResult")
    public void loadOnlinePage(final int page, long timeTag, List<OnlineChatMember> roomOwners, boolean isRefresh) {
        // The page is final and captured by both lambdas, so each reply, success or failure,
        // reaches the view with the page number that was requested.
        ChatRoomManager.getUserListModel().getOnLinePageMembers(page, timeTag, roomOwners, false, isRefresh)
                .subscribe(
                        data -> showOnlineMembersPage(page, data),
                        throwable -> showOnlineMembersError(page, throwable)
                );
    }

    /**
     * 房间管理员/vip更新列表
     *
     * @param page        页数
     * @param needRefresh 是否需要刷新列表
     */

    @SuppressLint("CheckResult")
    public void requestManagerUpdate(String roomId, List<OnlineChatMember> members, boolean needRefresh, final int page) {
        // Failures share showOnlineMembersError, so a failed manager/VIP update reaches the view
        // as onLoadMembersFailed for the given page.
        ChatRoomManager.getUserListModel().onUpdateMemberManager(roomId, needRefresh, members)
                .subscribe(chatRoomMembers -> showManagerUpdatedMembers(page, chatRoomMembers),
                        throwable -> showOnlineMembersError(page, throwable));
    }

    /**
     * This delivers the updated list through the same onLoadMembersSuccess call as a normal page
     * load, but without logging.
     */
    private void showManagerUpdatedMembers(final int page, List<OnlineChatMember> data) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        getMvpView().onLoadMembersSuccess(data, page);
    }

    /**
     * 走/抱下麦/上麦
     * @param roomId roomId
     * @param upMic upMic
     * @param members members
     * @param page page
     */
    @SuppressLint("CheckResult")
    public void requestMemberDownUpMic(String roomId, boolean upMic, List<OnlineChatMember> members, final int page) {
        // The upMic flag selects the direction; the resulting list and any error come back through
        // the same view calls as a page load.
        ChatRoomManager
                .getUserListModel()
                .onMemberDownUpMic(roomId, upMic, members)
                .subscribe(chatRoomMembers -> showDownUpMicMembers(page, chatRoomMembers),
                        throwable -> showOnlineMembersError(page, throwable));
    }

    private void showDownUpMicMembers(final int page, List<OnlineChatMember> chatRoomMembers) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        getMvpView().onLoadMembersSuccess(chatRoomMembers, page);

    }
}
