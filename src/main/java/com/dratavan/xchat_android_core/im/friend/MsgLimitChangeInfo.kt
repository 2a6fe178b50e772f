/*
 * Carries a message-limit change for a uid pair, tagged by an integer type code.
 */
package com.dratavan.xchat_android_core.im.friend

data class MsgLimitChangeInfo(var likedUid: Long = 0,var uid: Long = 0,var type: Int = 0) {
    // 0:普通通知,   1:被关注通知
    fun isAttentionMe() = type == 1
}
