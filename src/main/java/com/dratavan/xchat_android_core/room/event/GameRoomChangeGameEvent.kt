package com.dratavan.xchat_android_core.room.event

/**
 * 游戏房切换游戏
 */
class GameRoomChangeGameEvent
