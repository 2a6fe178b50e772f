package com.dratavan.xchat_android_core.room.exception

/**
 * 消息命中本地反垃圾词
 */
class AntiSpamHitException(message: String?) : Exception(message)
