/*
 * Sets the queue flag first and then posts the size on the default EventBus, so subscribers can
 * read the flag already updated.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.blind_date_room.event.QueuingChangedEvent
import org.greenrobot.eventbus.EventBus

internal object QueryQueueSizeHandler : (Int) -> Unit {
    override fun invoke(queueSize: Int) {
        // A size of 0 or below means not queued, and 3 means queued.
        AvRoomDataManager.get().myIsInQueue = queueSize > 0
        EventBus.getDefault().post(QueuingChangedEvent(queueSize))
    }
}
