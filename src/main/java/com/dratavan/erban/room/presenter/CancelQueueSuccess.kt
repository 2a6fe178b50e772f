/*
 * Success handler for cancelling a mic queue entry, run with the queue list result, which it does
 * not read.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.queuing_mic.bean.RespQueuingMicListInfo

internal class CancelQueueSuccess(private val isFinish: Boolean, private val presenter: BaseRoomPresenter<RoomView>,) : (RespQueuingMicListInfo) -> Unit {

    override fun invoke(queueInfo: RespQueuingMicListInfo) {
        // The shared queued flag is cleared on every success, whatever isFinish is.
        AvRoomDataManager.get().myIsInQueue = false
        if (isFinish) {
            presenter.mvpView?.hideGameEntry()
        }
    }
}
