package com.dratavan.xchat_android_core.room.queuing_mic.event

/**
 * 礼物特效开关变化
 */
class HasAnimationEffect
