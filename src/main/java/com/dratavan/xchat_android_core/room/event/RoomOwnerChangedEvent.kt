package com.dratavan.xchat_android_core.room.event

/**
 * 房主变更
 */
class RoomOwnerChangedEvent
