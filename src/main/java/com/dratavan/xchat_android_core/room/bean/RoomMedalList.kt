/*
 * One medal plus a list of RoomMedal entries that starts empty.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间徽章列表
 */
class RoomMedalList {
    var medalInfo: RoomMedal? = null
    var userMedalVos: MutableList<RoomMedal> = mutableListOf()
}
