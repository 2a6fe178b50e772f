/*
 * Success callback for the noble barrage message. It logs, then converts the sent message into a
 * RoomBarrageEvent and posts it on the default EventBus.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.room.event.RoomBarrageEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger

internal object NobleBarrageSentHandler : (ChatRoomMessage) -> Unit {
    override fun invoke(msg: ChatRoomMessage) {
        Logger.info("LiveRoomPresenter", "send noble barrage custom chatRoom message success")
        // Building and posting are skipped when no subscriber for RoomBarrageEvent is registered.
        if (EventBus.getDefault().hasSubscriberForEvent(RoomBarrageEvent::class.java)) {
            val roomBarrageEvent = RoomBarrageEvent()
            roomBarrageEvent.convert(msg)
            EventBus.getDefault().post(roomBarrageEvent)
        }
    }
}
