package com.dratavan.xchat_android_core.room.event

/**
 * 每日心动匹配成功
 */
class DayLoveMatchSuccessEvent
