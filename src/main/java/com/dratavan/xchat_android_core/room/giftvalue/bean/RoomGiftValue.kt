/*
 * Snapshot of gift values with its time; the list starts empty, not null.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean

/**
 * 房间各麦位的礼物值
 */
class RoomGiftValue {
    var currentTime: Long = 0
    var giftValueVos: MutableList<IndexGiftValue> = mutableListOf()
}
