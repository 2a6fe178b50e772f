/*
 * Plain holder of a shared song's fields. fileName() returns the fileName property.
 */
package com.dratavan.xchat_android_core.music.bean

/**
 * 共享音乐
 */
class ShareMusicInfo {
    var musicId: Long = 0
    var fileName: String? = null
    var localUri: String? = null
    var isInLocalList: Boolean = false

    fun fileName(): String? = fileName
}
