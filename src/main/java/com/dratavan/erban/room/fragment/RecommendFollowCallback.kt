/*
 * Receives the result of a follow-owner action started from a chat message. It stores the state on
 * the message's attachment, redraws that message, and on a follow updates the room info.
 */
package com.dratavan.erban.room.fragment

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.im.custom.attachment.RoomFollowOwnerAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo

internal class RecommendFollowCallback(
    private val attachment: RoomFollowOwnerAttachment,
    private val fragment: BaseRoomFragment<*, *>,
    private val message: ChatRoomMessage,
    private val roomInfo: RoomInfo
) : (Boolean) -> Unit {
    override fun invoke(isFollow: Boolean) {
        // Does nothing once there is no current room.
        if (AvRoomDataManager.get().currentRoom == null) {
            return
        }
        attachment.isFollow = isFollow
        fragment.messageView?.refreshMessage(message)

        // Update room info data
        if (isFollow && AvRoomDataManager.get().currentRoom.type != 3) {
            // Skipped for unfollows and for rooms whose type is 3.
            fragment.updateRoomInfo(roomInfo)
        }
    }
}
