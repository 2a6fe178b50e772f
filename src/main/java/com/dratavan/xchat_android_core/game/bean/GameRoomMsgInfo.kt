package com.dratavan.xchat_android_core.game.bean

import java.io.Serializable

/**
 * 派对游戏的状态消息
 */
class GameRoomMsgInfo : Serializable {
    var roomId: Long = 0
    var gameId: String? = null
    var gameName: String? = null
    var gamePicture: String? = null
    var gameUrl: String? = null
    var openSkip: Boolean = false
    var redpacketNum: Int = 0
    /** 1 游戏开始，2 游戏结束 */
    var status: Int = 0
    /** Who plays the game, the member the message is about, and whether it shows on screen. */
    var memberList: List<Long> = emptyList()
    var uid: Long = 0
    var needDisplay: Boolean = false
    /** The member plays another round once this one ends. */
    var isPlayOneMore: Boolean = false

    val isStart: Boolean get() = status == STATUS_START
    val isEnd: Boolean get() = status == STATUS_END
    val isInGame: Boolean get() = isStart

    companion object {
        const val STATUS_START = 1
        const val STATUS_END = 2

        @JvmStatic
        fun createGameStartObject() = GameRoomMsgInfo().apply { status = STATUS_START }

        @JvmStatic
        fun createGameOverObject() = GameRoomMsgInfo().apply { status = STATUS_END }
    }
}
