/*
 * Wraps a single nullable game URL string.
 */
package com.dratavan.xchat_android_core.room.game

/**
 * 游戏地址
 */
class GameUrlInfo {
    var gameUrl: String? = null
}
