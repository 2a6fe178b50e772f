package com.dratavan.xchat_android_core.magic.exception

/**
 * 魔法已过期，需要重新取魔法列表
 */
class MagicOutOfDateException(message: String?) : Exception(message)
