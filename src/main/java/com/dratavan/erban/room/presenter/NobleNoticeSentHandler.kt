/*
 * Success callback for the noble notice send that only logs; the string is not read.
 */
package com.dratavan.erban.room.presenter

import logging.Logger

internal object NobleNoticeSentHandler : (String?) -> Unit {

    override fun invoke(msg: String?) {
        Logger.info("LiveRoomPresenter", "send noble notice success")
    }
}
