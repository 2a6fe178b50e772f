package com.dratavan.erban.room.presenter

import logging.Logger

internal object FirstChargeErrorLogger : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        // throwable may be null; the log then reads null.
        Logger.debug("LiveRoomPresenter", "getFirstChargeState: " + throwable?.message)
    }
}
