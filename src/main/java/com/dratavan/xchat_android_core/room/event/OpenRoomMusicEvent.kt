package com.dratavan.xchat_android_core.room.event

/**
 * 打开房间音乐
 */
class OpenRoomMusicEvent
