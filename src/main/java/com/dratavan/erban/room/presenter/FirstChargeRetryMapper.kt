package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.FirstCharge
import di.y_2
import logging.Logger

internal object FirstChargeRetryMapper : (Boolean) -> y_2<out FirstCharge> {

    /**
     * The Boolean is ignored; each call issues a fresh first-charge request.
     */
    override fun invoke(p1: Boolean): y_2<out FirstCharge> {
        Logger.debug("UI", "apply: request again")
        return UserModel.get().isFirstCharge()
    }
}
