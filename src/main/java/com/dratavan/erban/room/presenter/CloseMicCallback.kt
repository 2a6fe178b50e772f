package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2
import logging.Logger

internal class CloseMicCallback(private val roomInfo: RoomInfo) : (String?, Throwable?) -> Unit {

    /**
     * A null Throwable means success; on failure the message is both logged and toasted.
     */
    override fun invoke(p1: String?, p2: Throwable?) {
        if (p2 == null) {
            Logger.info("LiveRoomPresenter", "用户" + roomInfo.uid + "闭麦成功:" + p1)
        } else {
            Logger.info("LiveRoomPresenter", "用户" + roomInfo.uid + "闭麦失败:" + p2.message)
            ToastUtils2.show(p2.message)
        }
    }
}
