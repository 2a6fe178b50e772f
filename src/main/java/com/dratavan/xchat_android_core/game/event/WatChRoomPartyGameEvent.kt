/*
 * Holds a game's id, name, picture and url for a party room; each is set by a setter that returns
 * this instance for chaining.
 */
package com.dratavan.xchat_android_core.game.event

/**
 * 娱乐派对房间内游戏
 */
class WatChRoomPartyGameEvent {

    /**
     * All four fields are non-null, so a value that was never set reads as an empty string.
     */
    var gameUrl: String = ""
        private set
    var gamePicture: String = ""
        private set
    var gameName: String = ""
        private set
    var gameId: String = ""
        private set

    fun setGameId(gameId: String): WatChRoomPartyGameEvent {
        this.gameId = gameId
        return this
    }

    fun setGameName(name: String): WatChRoomPartyGameEvent {
        this.gameName = name
        return this
    }

    fun setGamePicture(pictureUrl: String): WatChRoomPartyGameEvent {
        this.gamePicture = pictureUrl
        return this
    }

    fun setGameUrl(url: String): WatChRoomPartyGameEvent {
        this.gameUrl = url
        return this
    }

}
