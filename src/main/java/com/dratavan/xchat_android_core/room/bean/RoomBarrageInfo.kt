/*
 * The barrage text and two colors, filled in by RoomBarrageAttachment's parseData.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 贵族弹幕内容
 */
class RoomBarrageInfo {
    var text: String? = null
    var startColor: String? = null
    var endColor: String? = null
}
