/*
 * Completion callback for the room owner going up on mic that logs success, or logs the current
 * uid and error message on failure.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.auth.AuthModel
import logging.Logger

internal object RoomOwnerUpMicCallback : (String?, Throwable?) -> Unit {
    override fun invoke(s: String?, t: Throwable?) {
        if (t == null) {
            Logger.log("LiveRoomPresenter", "房主上麦成功")
        } else {
            Logger.log("LiveRoomPresenter", "房主" + AuthModel.get().currentUid + "上麦失败：" + t.message)
        }
    }
}
