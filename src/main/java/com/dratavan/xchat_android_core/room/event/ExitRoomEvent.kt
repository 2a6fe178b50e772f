package com.dratavan.xchat_android_core.room.event

/**
 * 退出房间
 */
class ExitRoomEvent
