package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

/**
 * 时光列表里展示的评论
 */
data class Comment(
    var commentId: Long = 0,
    var uid: Long = 0,
    var nick: String = "",
    var avatar: String = "",
    var content: String = ""
) : Serializable
