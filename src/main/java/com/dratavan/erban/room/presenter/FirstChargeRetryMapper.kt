/*
 * Maps a delay signal to a fresh first-charge state request from UserModel; the Boolean it
 * receives is ignored and only logged as a new request.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.FirstCharge
import io.reactivex.rxjava3.core.SingleSource
import logging.Logger

internal object FirstChargeRetryMapper : (Boolean) -> SingleSource<out FirstCharge> {

    override fun invoke(delayDone: Boolean): SingleSource<out FirstCharge> {
        Logger.debug("UI", "apply: request again")
        return UserModel.get().isFirstCharge()
    }
}
