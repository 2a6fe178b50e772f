/*
 * One cell of the publish screen's media grid.
 */
package com.bralavan.melrevik.core.moments.bean

/**
 * 发布页媒体格子：buttonType 1 添加图片，2 已选媒体，3 添加音频
 */
data class PublishItem(
    var id: Long,
    var buttonType: Int,
    var path: String?,
    var duration: Long
) {
    /**
     * Both add buttons, 1 and 3, count as add items.
     */
    val isAddItem: Boolean get() = buttonType != 2

    val isAddVoice: Boolean get() = buttonType == 3

    /**
     * Chosen media counts as a video only when its duration is above zero.
     */
    fun isVideo(): Boolean = buttonType == 2 && duration > 0
}
