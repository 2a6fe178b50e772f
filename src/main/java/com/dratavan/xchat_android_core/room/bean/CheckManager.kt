/*
 * One flag that stays false until something sets it.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 是否房间管理员
 */
class CheckManager {
    var isManager: Boolean = false
}
