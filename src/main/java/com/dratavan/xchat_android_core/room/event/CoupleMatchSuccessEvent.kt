package com.dratavan.xchat_android_core.room.event

/**
 * 房间内的情侣匹配成功的事件
 */
class CoupleMatchSuccessEvent
