package com.dratavan.xchat_android_core.room.event

/**
 * 关注房主
 */
class RoomAttentionEvent
