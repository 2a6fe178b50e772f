package com.dratavan.xchat_android_core.room.event

/**
 * 刷新静音按钮
 */
class UpdateRemoteMuteBtnEvent
