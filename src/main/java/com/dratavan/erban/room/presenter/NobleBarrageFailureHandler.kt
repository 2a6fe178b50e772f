/*
 * Failure callback for the noble barrage send that prints the stack trace and logs the error
 * message.
 */
package com.dratavan.erban.room.presenter

import logging.Logger

internal object NobleBarrageFailureHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Logger.info("LiveRoomPresenter", "send noble barrage custom chatRoom message failed:" + it.message)
    }
}
