package com.dratavan.xchat_android_core.room.event

/**
 * 显示游戏房
 */
class GameRoomShowEvent
