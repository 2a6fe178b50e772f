package com.dratavan.xchat_android_core.gift.event

/**
 * 送关系礼物后触发麦上关系头饰特效
 */
class TriggerRelationHeadWearEffectEvent(val targetUids: List<Long>?)
