/*
 * Completion callback for opening a microphone that logs the constructor RoomInfo's uid with the
 * result string on success, or with the error message on failure.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.room.bean.RoomInfo
import logging.Logger

internal class OpenMicroPhoneCallback(private val roomInfo: RoomInfo) : (String?, Throwable?) -> Unit {
    override fun invoke(result: String?, t: Throwable?) {
        if (t == null) {
            Logger.log("LiveRoomPresenter", "用户" + roomInfo.uid + "开麦成功:" + result)
        } else {
            Logger.log("LiveRoomPresenter", "用户" + roomInfo.uid + "开麦失败: " + t.message)
        }
    }
}
