package com.dratavan.xchat_android_core.room.event

/**
 * 刷新房间
 */
class RoomRefreshEvent
