/*
 * Completion callback that merges a fetched room header into the shared room data only when there
 * is no error and the header is non-null.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo

internal object RoomHeaderInfoCallback : (RoomHeaderInfo?, Throwable?) -> Unit {
    override fun invoke(roomHeaderInfo: RoomHeaderInfo?, t: Throwable?) {
        if (t == null && roomHeaderInfo != null) {
            AvRoomDataManager.get().roomData.updateRoomHeaderInfo(roomHeaderInfo)
        }
    }
}
