/*
 * A room tag: a numeric id that defaults to 0, plus a nullable name and picture.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间标签
 */
class RoomSettingTabInfo {
    var id: Int = 0
    var name: String? = null
    var pict: String? = null
}
