/*
 * A single int count that defaults to 0.
 */
package com.dratavan.xchat_android_core.room.queuing_mic.bean

/**
 * 排麦人数
 */
class QueuingMicInfo {
    var queueCount: Int = 0
}
