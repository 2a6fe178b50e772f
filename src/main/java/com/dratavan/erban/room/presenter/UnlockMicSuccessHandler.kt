/*
 * Success counterpart of UnlockMicFailureHandler. It logs the uid and result, then sets
 * unlockAllowed on the presenter to true, as the failure path does.
 */
package com.dratavan.erban.room.presenter

import logging.Logger

internal class UnlockMicSuccessHandler(
        private val currentUid: String?,
        private val presenter: BaseRoomPresenter<*>
) : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.info("LiveRoomPresenter", "用户" + currentUid + "解麦成功:" + it)
        presenter.unlockAllowed = true
    }
}
