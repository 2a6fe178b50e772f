// Stand-in for AkDanmaku (com.kuaishou:akdanmaku, not served): one barrage message and when it
// shows (position, ms on the player's clock).
package com.kuaishou.akdanmaku.data

data class DanmakuItemData(
    val danmakuId: Long,
    val position: Long,
    val content: String,
    val mode: Int,
    val textSize: Int,
    val textColor: Int,
    val score: Int = 0,
    val danmakuStyle: Int = 0,
    val rank: Int = 0
)
