/*
 * A local song's fields. PlayerModel plays the file at localUri.
 */
package com.dratavan.xchat_android_core.music.db.bean

/**
 * 本地音乐
 */
class LocalMusicBean {
    var id: Long = 0
    var songName: String? = null
    var localUri: String? = null
    var artistName: String? = null
    var duration: Long = 0
}
