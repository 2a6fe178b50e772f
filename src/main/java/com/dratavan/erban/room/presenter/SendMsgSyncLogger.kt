/*
 * Logs one debug line under the LiveRoomPresenter tag; the received string is not read.
 */
package com.dratavan.erban.room.presenter

import logging.Logger

internal object SendMsgSyncLogger : (String?) -> Unit {
    override fun invoke(msg: String?) {
        Logger.debug("LiveRoomPresenter", "onSendTextMsg: sync server")
    }
}
