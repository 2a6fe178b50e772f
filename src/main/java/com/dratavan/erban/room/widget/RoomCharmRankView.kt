/*
 * Ties a room view to the room header LiveData. register attaches roomHeaderObserver with
 * observeForever and unregister removes that same instance. Both calls do nothing when the
 * observer or the LiveData is null.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import androidx.lifecycle.Observer
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo

class RoomCharmRankView protected constructor(context: Context) : BaseRoomDataView(context, null) {
    private var roomHeaderObserver: Observer<RoomHeaderInfo>? = null


    override fun register(context: Context) {
        // Observer roomHeaderInfoLiveData
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
            ?.observeForever(roomHeaderObserver ?: return)
    }

    override fun unregister(context: Context) {
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
            ?.removeObserver(roomHeaderObserver ?: return)
    }
}
