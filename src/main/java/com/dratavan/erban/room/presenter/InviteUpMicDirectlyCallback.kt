/*
 * Completion callback for a direct mic invite that logs success when the error is null, and
 * otherwise logs AuthModel's current uid with the error message.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.auth.AuthModel
import logging.Logger

internal object InviteUpMicDirectlyCallback : (String?, Throwable?) -> Unit {
    override fun invoke(result: String?, error: Throwable?) {
        if (error == null) {
            Logger.log("LiveRoomPresenter", "邀请上麦成功")
        } else {
            Logger.log("LiveRoomPresenter", "邀请" + AuthModel.get().currentUid + "上麦失败：" + error.message)
        }
    }
}
