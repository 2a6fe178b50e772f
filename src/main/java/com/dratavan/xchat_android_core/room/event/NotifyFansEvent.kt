package com.dratavan.xchat_android_core.room.event

/**
 * 通知粉丝
 */
class NotifyFansEvent
