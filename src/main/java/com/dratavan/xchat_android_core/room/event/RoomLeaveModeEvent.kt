/*
 * Holds one leave-mode flag, false until set.
 */
package com.dratavan.xchat_android_core.room.event

/**
 * 离开模式开关变化
 */
class RoomLeaveModeEvent {
    var isLeaveModeOpen: Boolean = false
}
