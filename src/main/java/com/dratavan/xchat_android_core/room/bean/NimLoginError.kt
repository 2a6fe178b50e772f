package com.dratavan.xchat_android_core.room.bean

/**
 * 云信登录失败
 */
class NimLoginError(message: String?, val code: Int) : Exception(message)
