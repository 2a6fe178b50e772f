package com.dratavan.xchat_android_core.room.bean

/**
 * 麦位队列的一项：麦位号与麦位 JSON
 */
class Entry<K, V>(@JvmField val key: K, @JvmField val value: V)
