/*
 * Keeps one tracked warning dialog: each show dismisses the previous one if still visible, then
 * creates and shows a new dialog with the message.
 */
package com.dratavan.erban.room.helper

import android.content.Context
import com.dratavan.erban.room.dialog.LiveWarningDialog

object LiveWarningManager {
    private var currentDialog: LiveWarningDialog? = null

    @JvmStatic
    fun show(context: Context, msg: String) {
        currentDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                currentDialog = null
            }
        }
        currentDialog = LiveWarningDialog(context, msg)
        currentDialog?.show()
    }
}
