package com.dratavan.xchat_android_core.game.bean

import java.io.Serializable

/**
 * 派对游戏公屏消息的一段文字和颜色
 */
class GameRoomMsgContentFormat(
        var content: String = "",
        var fontColor: String = ""
) : Serializable
