/*
 * Holds one game setting, null until set.
 */
package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.game.bean.GameInfo

/**
 * 房间配置
 */
class RoomConfig {
    var gameInfo: GameInfo? = null
}
