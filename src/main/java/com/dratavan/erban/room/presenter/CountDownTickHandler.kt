/*
 * Per-tick countdown handler. It turns each emitted tick count into remaining time, stores that in
 * the shared room time info if present, and shows it on the view.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager

internal class CountDownTickHandler(
        private val time: Long,
        private val presenter: BaseRoomPresenter<RoomView>
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // Example: time 60 and tick 5 give 55.
        val countTime = time - it
        val roomTimeInfo = AvRoomDataManager.get().roomTimeInfo
        roomTimeInfo?.locationTime = countTime
        presenter.mvpView?.showMicCount(countTime.toInt())
    }
}
