/*
 * Holds one anchor's profile and voice sample. Every field has a default, and only province and
 * isEmpty can change after construction.
 */
package com.dratavan.erban.box.bean

data class AnchorVo(
    val uid: Long = 0,
    val erbanNo: Long = 0,
    val charmSeq: Int = 0,
    val avatar: String = "",
    val nick: String = "",
    val voiceLink: String = "",
    val voiceLength: Int = 0,
    val timbre: String = "",
    var province: String = "",
    val city: String = "",
    var isEmpty: Boolean = false
)
