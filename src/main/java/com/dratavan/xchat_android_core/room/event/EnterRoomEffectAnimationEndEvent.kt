package com.dratavan.xchat_android_core.room.event

/**
 * 进房特效播完
 */
class EnterRoomEffectAnimationEndEvent
