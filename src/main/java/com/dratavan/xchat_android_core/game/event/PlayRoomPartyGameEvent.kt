/*
 * Holds a party room game's start flag, ids and name, each written through a setter that returns
 * this instance so calls can be chained.
 */
package com.dratavan.xchat_android_core.game.event

/**
 * 娱乐派对房间内游戏
 */
class PlayRoomPartyGameEvent {
    var isHaveGameStarting = false
        private set
    var gameId: String = ""
        private set
    var roomGameId: String = ""
        private set
    var gameName: String = ""
        private set

    fun setGameId(gameId: String): PlayRoomPartyGameEvent {
        this.gameId = gameId
        return this
    }

    /**
     * A null name is ignored, so gameName keeps its previous value, which is an empty string if it
     * was never set.
     */
    fun setGameName(gameName: String?): PlayRoomPartyGameEvent {
        if (gameName != null)
            this.gameName = gameName
        return this
    }

    fun setHaveGameStarting(haveGameStarting: Boolean): PlayRoomPartyGameEvent {
        this.isHaveGameStarting = haveGameStarting
        return this
    }


    fun setRoomGameId(roomGameId: String): PlayRoomPartyGameEvent {
        this.roomGameId = roomGameId
        return this
    }
}
