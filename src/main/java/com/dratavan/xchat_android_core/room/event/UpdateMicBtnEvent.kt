package com.dratavan.xchat_android_core.room.event

/**
 * 刷新麦克风按钮
 */
class UpdateMicBtnEvent
