/*
 * Keeps at most one invite dialog open and sends the user's answer to the server. showInviteDialog
 * closes any showing dialog, then builds a new one whose listener calls
 * PkModel.acceptOrRejectPkInvite with the record id and the choice. A successful call is only
 * logged. A failed call shows a toast and is logged.
 */
package com.dratavan.erban.room.pk.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.dratavan.xchat_android_core.exception.FailReasonException
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2

object PkInviteDialogHelper {
    /**
     * This holds the current dialog, and through it its Context, for as long as this object keeps
     * the reference.
     */
    private var dialog: PkBeInviteDialog? = null
    private const val TAG = "PkInviteDialogHelper"

    @JvmStatic
    fun dismissDialog() {
        // The reference is cleared only while a dialog is showing. A dialog closed by its own
        // buttons stays referenced until the next call.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
    }

    @JvmStatic
    fun showInviteDialog(context: Context, pkInviteRecordInfo: PkInviteRecordInfo) {
        // The previous dialog is closed first so that two invite dialogs never stack.
        dismissDialog()
        dialog = PkBeInviteDialog(context, pkInviteRecordInfo)
        dialog?.setActionListener(object : PkBeInviteDialog.OnActionListener {
            @SuppressLint("CheckResult")
            override fun onAction(accept: Boolean) {
                // The returned subscription isn't stored, so it can't be disposed from here.
                PkModel.acceptOrRejectPkInvite(pkInviteRecordInfo.inviteRecordId, accept)
                        .compose(RxHelper.bindContext(context))
                        .subscribe({
                            if (accept) {
                                AbsNimLog.e(TAG, "onPkBeInviteEvent: accept invite pk")
                            } else {
                                AbsNimLog.e(TAG, "onPkBeInviteEvent: reject invite pk")
                            }
                        }) { throwable ->
                            throwable.printStackTrace()
                            // A FailReasonException supplies its resultMessage. Any other error
                            // shows its own message.
                            ToastUtils2.show(if (throwable is FailReasonException) throwable.resultMessage else throwable.message)
                            if (accept) {
                                AbsNimLog.e(TAG, "onPkBeInviteEvent: accept invite pk error: " + throwable.message)
                            } else {
                                AbsNimLog.e(TAG, "onPkBeInviteEvent: accept reject pk error: " + throwable.message)
                            }
                        }
            }

        })
        dialog?.show()
    }
}
