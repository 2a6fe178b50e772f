/*
 * Failure callback for unlocking a mic. It logs the uid and error message, then sets unlockAllowed
 * on the presenter back to true.
 */
package com.dratavan.erban.room.presenter

import logging.Logger

internal class UnlockMicFailureHandler(
        private val currentUid: String?,
        private val presenter: BaseRoomPresenter<*>
): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.info("LiveRoomPresenter", "用户" + currentUid + "解麦失败: " + throwable.message)
        presenter.unlockAllowed = true
    }
}
