/*
 * Calls inviteOwnerUpMic with uid only when no error arrived and micPosition is below -1. For
 * example, -2 invites, while -1 does not. Errors are ignored.
 */
package com.dratavan.erban.room.presenter

internal class UpVipMicSuccessHandler(
        private val micPosition: Int,
        private val presenter: BaseRoomPresenter<*>,
        private val uid: Long
) : (String?, Throwable?) -> Unit {
    override fun invoke(result: String?, t: Throwable?) {
        if (t == null && micPosition < -1) {
            presenter.inviteOwnerUpMic(uid)
        }
    }
}
