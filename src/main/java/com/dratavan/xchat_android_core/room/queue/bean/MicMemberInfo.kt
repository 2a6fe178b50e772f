/*
 * One on-mic member offered in the gift panel; isSelected keeps the panel's selection on the
 * object itself.
 */
package com.dratavan.xchat_android_core.room.queue.bean

/**
 * 礼物面板里可选的麦上成员
 */
class MicMemberInfo {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var gender: Int = 0
    var micPosition: Int = 0
    var isRoomOwnner: Boolean = false
    var isSelected: Boolean = false
    /** 连线 PK 中，对方房间的人 */
    var isInPkMode: Boolean = false
}
