/*
 * Logs the outcome of a close-mic request for the room's uid under the LiveRoomPresenter tag; a
 * non-null throwable counts as failure, whatever result holds.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2
import logging.Logger

internal class CloseMicCallback(private val roomInfo: RoomInfo) : (String?, Throwable?) -> Unit {

    override fun invoke(result: String?, throwable: Throwable?) {
        if (throwable == null) {
            Logger.info("LiveRoomPresenter", "用户" + roomInfo.uid + "闭麦成功:" + result)
        } else {
            Logger.info("LiveRoomPresenter", "用户" + roomInfo.uid + "闭麦失败:" + throwable.message)
            // Only a failure reaches the user, as a toast of the error message.
            ToastUtils2.show(throwable.message)
        }
    }
}
