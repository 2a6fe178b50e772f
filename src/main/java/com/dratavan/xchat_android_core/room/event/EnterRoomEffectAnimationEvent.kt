package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.EnterRoomEffectAnimationData

/**
 * <p> 进入房间的动画Event
 */
data class EnterRoomEffectAnimationEvent(val data: EnterRoomEffectAnimationData)
