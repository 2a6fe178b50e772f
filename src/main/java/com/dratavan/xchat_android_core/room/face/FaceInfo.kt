/*
 * Serializable face definition: the frame indexes for icon, animation and random results, the
 * noble requirement, price, and where its pictures live after unpacking.
 */
package com.dratavan.xchat_android_core.room.face

import java.io.File
import java.io.Serializable
import com.solnobex.android.asmr.app.AppContextHolder

/**
 * 房间动态表情
 */
class FaceInfo : Serializable {
    var id: Int = 0
    var name: String? = null
    var enName: String? = null
    var faceType: Int = 1
    var isLuckFace: Boolean = false
    /** 结果图片的个数：大于 0 时发出后随机出一个结果（如骰子） */
    var resultCount: Int = 0
    var resultStartIndex: Int = 0
    var iconImageIndex: Int = 0
    var animStartIndex: Int = 0
    var animEndIndex: Int = 0
    /**
     * 0 or below means anyone may use the face, as canUseNobleFaceOrNot checks against the user's
     * noble level.
     */
    var nobleId: Int = 0
    /** 只给贵族用的表情（nobleId 为要求的贵族） */
    var isNobleFace: Boolean = false
    var imageUrl: String? = null
    /** 表情图片（name_i.png）的压缩包，解压到 face/<名字>/ */
    var zipUrl: String? = null
    var price: String? = null

    /** 英文名字的 getter 名字在调用处是 getENName */
    fun getENName(): String? = enName

    /** 表情的第 index 张图片，在解压到应用目录下的 face/<名字>/ 里 */
    fun getFacePath(index: Int): String =
        File(File(AppContextHolder.getContext().filesDir, "face"), "$name/${name}_$index.png").path
}
