package com.dratavan.xchat_android_core.room.bean

/**
 * 聊天室 IM 登录失败
 */
class BralaVanLoginError(message: String?, val code: Int) : Exception(message)
