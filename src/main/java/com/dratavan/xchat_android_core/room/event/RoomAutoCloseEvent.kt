/*
 * Carries a close delay in minutes and converts it, e.g. 5 gives 300000 millis and 300 seconds.
 */
package com.dratavan.xchat_android_core.room.event

/**
 * 设置房间定时关闭
 */
class RoomAutoCloseEvent(val closeMinute: Int) {
    /** 0 分钟表示取消定时关闭 */
    val isCancelAutoClose: Boolean
        get() = closeMinute <= 0

    val millis: Long
        get() = closeMinute * 60_000L

    val seconds: Int
        get() = closeMinute * 60
}
