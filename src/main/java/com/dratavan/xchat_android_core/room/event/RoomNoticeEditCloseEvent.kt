package com.dratavan.xchat_android_core.room.event

/**
 * 开播预告编辑页关闭
 */
class RoomNoticeEditCloseEvent
