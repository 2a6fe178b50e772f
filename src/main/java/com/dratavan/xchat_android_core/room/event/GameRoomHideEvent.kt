package com.dratavan.xchat_android_core.room.event

/**
 * 隐藏游戏房
 */
class GameRoomHideEvent
