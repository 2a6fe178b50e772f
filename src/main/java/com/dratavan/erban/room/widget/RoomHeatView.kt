/*
 * Attaches roomHeaderObserver to the room header LiveData with observeForever in register and
 * removes it in unregister. A null observer ends either call early, and a null LiveData is skipped
 * by the safe call.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import androidx.lifecycle.Observer
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo

class RoomHeatView protected constructor(context: Context) : BaseRoomDataView(context, null) {
    private var roomHeaderObserver: Observer<RoomHeaderInfo>? = null

    override fun register(context: Context) {
        // Observer roomHeaderInfoLiveData
        val observer = roomHeaderObserver ?: return
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
            ?.observeForever(observer)
    }

    override fun unregister(context: Context) {
        val observer = roomHeaderObserver ?: return
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
            ?.removeObserver(observer)


    }
}
