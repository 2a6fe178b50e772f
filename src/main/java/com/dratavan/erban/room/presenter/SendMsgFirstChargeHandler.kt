/*
 * Starts the presenter's first-charge delay only when the FirstCharge result has isCharge false;
 * otherwise it does nothing.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.user.bean.FirstCharge

internal class SendMsgFirstChargeHandler(private val presenter: BaseRoomPresenter<*>) : (FirstCharge) -> Unit {
    override fun invoke(it: FirstCharge) {
        if (!it.isCharge) {
            presenter.startFirstChargeDelay()
        }
    }
}
