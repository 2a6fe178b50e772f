/*
 * Error handler for cancelling a mic queue entry: with isFinish true it shows the room loading
 * state, and otherwise the error is ignored.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView

internal class CancelQueueError(private val isFinish: Boolean, private val presenter: BaseRoomPresenter<RoomView>) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        if (isFinish) {
            presenter.mvpView?.showRoomLoading()
        }
    }
}
