/*
 * Pairs a total count with a list of game entries, defaulting to zero and empty.
 */
package com.dratavan.xchat_android_core.game.bean

import java.io.Serializable

data class GamePlayerInfo(
        var total: Int=0,
        var list: List<GameInfo> = emptyList()
) : Serializable
