package com.bralavan.melrevik.core.moments.bean

import com.dratavan.xchat_android_core.audio.bean.CommentInfo

/**
 * 评论/回复分页结果
 */
data class CommentResult(
    var commentList: MutableList<CommentInfo> = ArrayList(),
    var replyList: MutableList<CommentInfo> = ArrayList(),
    var total: Int = 0,
    var nextTimestamp: Long? = null
)
