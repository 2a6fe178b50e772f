/*
 * Event filled from a chat-room message: sender nick, avatar and noble icon are read through
 * ChatRoomExtUtil, and the text and gradient colors come from its barrage attachment.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.attachment.RoomBarrageAttachment
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil
import com.evveza.im.business.chatroom.entity.ChatRoomMessage

/**
 * 贵族弹幕
 */
class RoomBarrageEvent {
    var url: String? = null
    var nobleIco: String? = null
    var nick: String? = null
    var content: String? = null
    var startColor: String? = null
    var endColor: String? = null

    /** 从贵族弹幕消息里取出发送人和弹幕内容 */
    fun convert(message: ChatRoomMessage) {
        nick = ChatRoomExtUtil.getNick(message)
        url = ChatRoomExtUtil.getAvatar(message)
        nobleIco = ChatRoomExtUtil.getVipIcon(message)
        // If the attachment is not a RoomBarrageAttachment or has no info, convert stops here,
        // keeping the sender fields but leaving content and colors as they were.
        val info = (message.attachment as? RoomBarrageAttachment)?.info ?: return
        content = info.text
        startColor = info.startColor
        endColor = info.endColor
    }
}
