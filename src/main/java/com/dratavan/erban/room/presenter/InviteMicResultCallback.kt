/*
 * Completes a mic invitation once the chat-room message result arrives. On success it logs, runs
 * the caller's action, then calls MicCountDownTimerManager.requestUpMic for the stored position;
 * on failure it logs and toasts the error.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager
import com.dratavan.xchat_android_library.utils.ToastUtils2
import logging.Logger

internal class InviteMicResultCallback(private val uid: String,
                                       private val action: () -> Unit,
                                       private val position: Int) :
        (ChatRoomMessage?, Throwable?) -> Unit {

    override operator fun invoke(message: ChatRoomMessage?, throwable: Throwable?) {
        if (throwable == null) {
            Logger.info("LiveRoomPresenter", "用户$uid" + "上麦成功")
            // The action runs before the countdown request, so its effects are in place first.
            action.invoke()
            MicCountDownTimerManager.getInstance().requestUpMic(position)
        } else {
            Logger.info("LiveRoomPresenter", "用户$uid" + "上麦失败：" + throwable.message)
            ToastUtils2.show(throwable.message)
        }
    }
}
