package com.dratavan.xchat_android_core.family.event

/**
 * 家族币更新
 */
class FamilyCurrencyUpdateEvent
