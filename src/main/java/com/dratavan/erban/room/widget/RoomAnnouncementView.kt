/*
 * Keeps the latest RoomInfo cached while attached. observeForever is used because the view is not
 * a lifecycle owner, so unregister must remove the observer.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo

class RoomAnnouncementView : BaseRoomDataView {

    private var roomInfo: RoomInfo? = null
    private var roomInfoObserver: Observer<RoomInfo>? = Observer<RoomInfo> { roomInfo = it }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun register(context: Context) {
        AvRoomDataManager.get().roomData.roomInfoLiveData?.observeForever(roomInfoObserver!!)
    }

    override fun unregister(context: Context) {
        // Clearing the cache on detach means the view holds no stale room info until the next
        // emission.
        roomInfo = null
        AvRoomDataManager.get().roomData.roomInfoLiveData?.removeObserver(roomInfoObserver!!)
    }
}
