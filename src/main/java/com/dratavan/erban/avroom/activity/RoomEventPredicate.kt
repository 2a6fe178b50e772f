package com.dratavan.erban.avroom.activity

import com.dratavan.xchat_android_core.manager.RoomEvent

// Accepts only room events whose event code is 10
object RoomEventPredicate : (RoomEvent) -> Boolean {
    override fun invoke(roomEvent: RoomEvent) = roomEvent.event == 10
}
