/*
 * Event that carries the GiftInfo of a level gift sent in a room.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.gift.bean.GiftInfo

data class RoomSendLevelGiftEvent(
        val info: GiftInfo
)
