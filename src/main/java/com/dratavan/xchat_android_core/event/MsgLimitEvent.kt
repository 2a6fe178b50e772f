/*
 * Event that carries a message-limit change; isSendGift defaults to false.
 */
package com.dratavan.xchat_android_core.event

import com.dratavan.xchat_android_core.im.friend.MsgLimitChangeInfo

data class MsgLimitEvent(val limitInfo: MsgLimitChangeInfo, val isSendGift: Boolean = false)
