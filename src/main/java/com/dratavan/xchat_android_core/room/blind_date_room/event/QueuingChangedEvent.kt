/*
 * Holds a mutable queue count that defaults to zero when none is passed.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.event

data class QueuingChangedEvent(var queueCount: Int = 0)
