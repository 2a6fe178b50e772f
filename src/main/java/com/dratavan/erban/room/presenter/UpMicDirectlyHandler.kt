/*
 * Combined callback for putting a user straight onto a mic. On success it logs and asks
 * MicCountDownTimerManager to request the mic at micPosition. On error it logs and toasts the
 * error message.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager
import com.dratavan.xchat_android_library.utils.ToastUtils2
import logging.Logger

internal class UpMicDirectlyHandler(
        private val uid: String,
        private val micPosition: Int
) : (String?, Throwable?) -> Unit {
    override fun invoke(result: String?, t: Throwable?) {
        // A null throwable is the only success test; result may itself be null and is only logged.
        if (t == null) {
            Logger.info("LiveRoomPresenter", "用户" + uid + "上麦成功：" + result)
            MicCountDownTimerManager.getInstance().requestUpMic(micPosition)
        } else {
            Logger.info("LiveRoomPresenter", "用户" + uid + "上麦失败：" + t.message)
            ToastUtils2.show(t.message)
        }
    }
}
