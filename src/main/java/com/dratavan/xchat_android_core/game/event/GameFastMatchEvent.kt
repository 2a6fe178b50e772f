/*
 * Carries a fast-match notification; data stays null until setData stores one and returns this
 * same instance for chaining.
 */
package com.dratavan.xchat_android_core.game.event

import com.dratavan.xchat_android_core.game.bean.GameFastMatchNotification

/**
 * 快速匹配
 */
class GameFastMatchEvent {

    var data: GameFastMatchNotification? = null
        private set

    fun setData(data: GameFastMatchNotification): GameFastMatchEvent {
        this.data = data
        return this
    }
}
