/*
 * A serializable room message made of a formatted title, a formatted time and a mutable list of
 * formatted content entries.
 */
package com.dratavan.xchat_android_core.game.bean

import java.io.Serializable

class GameRoomMsgContent(
        var title: GameRoomMsgContentFormat = GameRoomMsgContentFormat(),
        var time: GameRoomMsgContentFormat = GameRoomMsgContentFormat(),
        var contents: MutableList<GameRoomMsgContentFormat> = ArrayList()
) : Serializable
