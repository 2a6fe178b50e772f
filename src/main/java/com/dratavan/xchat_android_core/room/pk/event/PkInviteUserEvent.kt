package com.dratavan.xchat_android_core.room.pk.event

/**
 * 发出了 PK 邀请
 */
class PkInviteUserEvent
