/*
 * Prints the failure and clears roomTimeInfo, so the next RoomTimeTaskHandler run starts from full
 * countdowns.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.manager.AvRoomDataManager

internal object RoomTimeTaskErrorHandler : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error!!.printStackTrace()
        AvRoomDataManager.get().roomTimeInfo = null
    }
}
