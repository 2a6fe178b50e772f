package com.dratavan.xchat_android_core.room.bean

/**
 * @describe 房间锁实体
 */
data class RoomLockInfo(val days: Int, val gold: Int) // Number of days, gold required
