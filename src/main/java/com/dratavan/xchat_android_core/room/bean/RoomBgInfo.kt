/*
 * Mutable background entry whose fields all have defaults; as a plain class rather than a data
 * class, it compares by reference.
 */
package com.dratavan.xchat_android_core.room.bean

class RoomBgInfo(
        var id: Int = 0,
        var picUrl: String = "",
        var prodName: String = "",
        var createTime: Long = 0L,
        var newFlagStr: String = "",
        var used: Boolean = false,
        var userDefined: Boolean = false
)
