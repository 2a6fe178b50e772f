/*
 * On any send failure, starts the presenter's first-charge delay, whatever the error.
 */
package com.dratavan.erban.room.presenter

internal class SendMsgFailureHandler(private val presenter: BaseRoomPresenter<*>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.startFirstChargeDelay()
    }
}
