/*
 * Wraps one AllServiceGiftInfo in an immutable data class so it can be passed around.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo

data class AllServiceGiftEvent(val data: AllServiceGiftInfo)
