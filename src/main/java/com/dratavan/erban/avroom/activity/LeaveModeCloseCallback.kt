/*
 * Takes a looked-up user and an error, and announces that user in the room given at construction
 * through a leave-mode chat message.
 */
package com.dratavan.erban.avroom.activity

import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.user.bean.UserInfo

class LeaveModeCloseCallback(private val roomInfo: RoomInfo) : (UserInfo?, Throwable?) -> Unit {

    override fun invoke(u: UserInfo?, throwable: Throwable?) {
        // A null user sends nothing, and the error argument is never read; subscribe() starts the
        // send without observing its result.
        u?.let {
            ChatRoomManager.getInstance().sendLeaveModeMessage(roomInfo.roomId, it.nick, u.gender, u.avatar).subscribe()
        }
    }
}
