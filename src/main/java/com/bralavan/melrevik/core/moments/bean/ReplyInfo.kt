/*
 * One reply: its writer, the user it answers, and its text.
 */
package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

data class ReplyInfo(
    var replyId: Long = 0,
    var uid: Long = 0,
    var nick: String = "",
    var toUid: Long = 0,
    var toNick: String = "",
    var content: String = ""
) : Serializable
