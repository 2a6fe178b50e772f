/*
 * Keeps only activities of type 4 when the room data manager reports couple matching, and
 * otherwise passes the input through; either way it returns the same Activities instance it was
 * given.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.Activities

internal object CoupleMatchingActivityFilter : (Activities) -> Activities {
    override fun invoke(info: Activities): Activities {
        if (AvRoomDataManager.get().isCoupleMatching) {
            // while couple matching only activities of type 4 are kept
            val activityInfo = info.list!!.filter { it.actType == 4 }
            info.list = activityInfo.toMutableList()
        }
        return info
    }
}
