/*
 * Serializable; resultIndexes stays null when the face has no random result.
 */
package com.dratavan.xchat_android_core.room.face

import java.io.Serializable

/**
 * 一次发表情：谁发的、哪个表情、随机出的结果
 */
class FaceReceiveInfo : Serializable {
    var uid: Long = 0
    var nick: String? = null
    var faceId: Int = 0
    var resultIndexes: MutableList<Int>? = null
}
