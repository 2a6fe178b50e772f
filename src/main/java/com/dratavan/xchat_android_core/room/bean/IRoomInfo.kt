/*
 * Contract for anything identified by a read-only Long roomId.
 */
package com.dratavan.xchat_android_core.room.bean

interface IRoomInfo {
    val roomId: Long
}
