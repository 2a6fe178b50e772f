package com.dratavan.xchat_android_core.room.pk.event

/**
 * PK 时间到
 */
class PkTimeFinishEvent
