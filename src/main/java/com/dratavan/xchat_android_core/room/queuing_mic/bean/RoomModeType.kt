/*
 * Names two int room modes, 0 and 1; other values have no name here.
 */
package com.dratavan.xchat_android_core.room.queuing_mic.bean

/**
 * 房间模式
 */
object RoomModeType {
    const val NORMAL_MODE = 0
    const val OPEN_MICRO_MODE = 1
}
