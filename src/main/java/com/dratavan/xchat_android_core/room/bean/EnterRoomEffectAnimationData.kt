/*
 * Wraps one non-null UserInfo as the data for an enter-room effect animation.
 */
package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.user.bean.UserInfo

data class EnterRoomEffectAnimationData(
    val userInfo : UserInfo
)
