/*
 * Handles the user's answer to a dialog inviting them onto a mic. Cancel dismisses the dialog and
 * sends a reject naming the handling user. OK asks the presenter to take the invited mic position.
 */
package com.dratavan.erban.room.fragment

import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.xchat_android_core.room.event.BeInviteMicEvent
import com.dratavan.xchat_android_core.user.bean.BaseInfo
import dialog.DialogManager
import dialog.DialogUtils

internal class BeInviteMicConfirmListener(private val event: BeInviteMicEvent, private val fragment: BaseRoomFragment<*, *>) : DialogManager.ConfirmListener {
    override fun onCancel() {
        DialogUtils.dismiss(this)
        val event = event.data
        event?.run {
            (fragment.mvpPresenter as BaseRoomPresenter<*>?)?.beInviteMicReject(BaseInfo(handleUid, handleNick), micPosition)
        }
    }

    override fun onOk() {
        event.data?.run {
            (fragment.mvpPresenter as BaseRoomPresenter<*>?)?.beInviteMic(micPosition) {
                fragment.handleEmbraceOnMic(micPosition)
            }
        }
    }
}
