package com.dratavan.xchat_android_core.game.event

/**
 * 清除游戏快速匹配
 */
class GameFastMatchClearEvent
