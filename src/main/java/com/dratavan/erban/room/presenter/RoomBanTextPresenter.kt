/*
 * Pages through the room's muted members and lets the view lift a mute. loadData asks the
 * chat-room model for up to 20 members after a cursor made of an enter time and a robot flag. It
 * moves the cursor to the last member of each non-empty page. refresh resets the cursor and loads
 * again.
 */
package com.dratavan.erban.room.presenter

import android.annotation.SuppressLint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.room.view.RoomBanTextView
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager

/**
 *
 * <p> 房间禁言 Presenter </p>
 *
 */

class RoomBanTextPresenter : BaseMvpPresenter<RoomBanTextView>() {
    /**
     * Paging cursor paired with robot: the enter time of the last member received, 0 on the first
     * page.
     */
    private var lastEnterTime: Long = 0
    private var robot = false

    @SuppressLint("CheckResult")
    fun loadData() {
        val lastTime: Long = lastEnterTime

        val model = ChatRoomManager.getModel()

        val max: Int = 20
        model.queryMuteList(lastTime, max, robot)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe { members, t ->
                    if (t == null) {
                        // The view receives lastEnterTime before it is advanced, so it gets 0 for
                        // a first page.
                        mvpView.showMemberList(members!!, lastEnterTime)

                        // An empty page leaves the cursor unchanged, so the next load asks for the
                        // same page again.
                        if (members.isNotEmpty()) {
                            val member = members[members.size - 1]
                            lastEnterTime = member.enterTime
                            robot = member.isRobot
                        }
                    } else {
                        t.printStackTrace()
                        mvpView.showMemberError(t.message)
                    }
                }
    }

    fun refresh() {
        lastEnterTime = 0
        robot = false
        loadData()
    }

    @SuppressLint("CheckResult")
    fun undoMute(chatRoomMember: ChatRoomMember) {
        val chatRoomModel = ChatRoomManager.getModel()
        // On success the view is told through showMemberJoin; on failure it gets the error message
        // through showMemberLeave.
        chatRoomModel.muteMemberText(chatRoomMember.userId, false, 0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe { ret, t ->
                    if (t == null) {
                        mvpView.showMemberJoin(chatRoomMember)
                    } else {
                        mvpView.showMemberLeave(t.message)
                    }
                }
    }
}
