/*
 * Carries a game invite; data stays null until setData stores one and returns this same instance
 * for chaining.
 */
package com.dratavan.xchat_android_core.game.event

import com.dratavan.xchat_android_core.game.bean.GameInviteInfo

/**
 * 游戏邀请
 */
class GameInviteEvent {

    var data: GameInviteInfo? = null
        private set

    fun setData(gameInviteInfo: GameInviteInfo): GameInviteEvent {
        this.data = gameInviteInfo
        return this
    }
}
