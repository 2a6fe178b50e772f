package com.dratavan.erban.room.presenter

import logging.Logger

internal object FirstChargeErrorLogger : (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        // p1 may be null; the log then reads null.
        Logger.debug("LiveRoomPresenter", "getFirstChargeState: " + p1?.message)
    }
}
