/*
 * Wraps a GameRoomMsgInfo that starts as a default instance; setGameOver and setGameStart replace
 * it with factory-built objects and return this for chaining.
 */
package com.dratavan.xchat_android_core.game.event

import com.dratavan.xchat_android_core.game.bean.GameRoomMsgInfo

/**
 * 娱乐派对
 */
class RoomPartyGameEvent(
        var gameRoomMsgInfo: GameRoomMsgInfo = GameRoomMsgInfo()
) {
    fun setGameOver(): RoomPartyGameEvent {
        gameRoomMsgInfo = GameRoomMsgInfo.createGameOverObject()
        return this
    }

    fun setGameStart(): RoomPartyGameEvent {
        gameRoomMsgInfo = GameRoomMsgInfo.createGameStartObject()
        return this
    }

}
