package com.dratavan.xchat_android_core.room.pk.event

/**
 * PK 排位匹配失败
 */
class PkRankMatchFailEvent
