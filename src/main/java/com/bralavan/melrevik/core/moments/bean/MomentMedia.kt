/*
 * One media item of a moment, as the server sends and receives it.
 */
package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

/**
 * 时光里的一个媒体资源（图片、视频、音频、语音）
 */
data class MomentMedia(
    var resUrl: String = "",
    var resDuration: Long = 0,
    var title: String = "",
    var author: String = "",
    var vip: Boolean = false,
    var cover: String = "",
    var format: String = "",
    var refId: Long = 0,
    var width: Int = 0,
    var height: Int = 0
) : Serializable {

    /**
     * 四图时补位的空项没有地址
     */
    fun isNormalImage(): Boolean = resUrl.isNotEmpty()

    /**
     * 格式取上传时记下的 format，没有则看地址的后缀
     */
    fun isJpgOrPng(): Boolean {
        // For example, an empty format with resUrl "a/b.PNG" gives "png" and returns true; a URL
        // with no dot gives "" and returns false.
        val type = format.ifBlank { resUrl.substringAfterLast('.', "") }.lowercase()
        return type == "jpg" || type == "jpeg" || type == "png"
    }
}
