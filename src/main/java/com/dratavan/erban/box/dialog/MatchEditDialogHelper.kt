/*
 * Groups confirm and cancel handlers that take an optional MatchEditDialog listener.
 */
package com.dratavan.erban.box.dialog

object MatchEditDialogHelper {
fun handleConfirm(listener: MatchEditDialog.MatchEditListener?) {
}

fun handleCancel(listener: MatchEditDialog.MatchEditListener?) {
}
}
