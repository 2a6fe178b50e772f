package com.dratavan.erban.box.dialog

fun handleConfirm(listener: MatchEditDialog.MatchEditListener?) {
}

fun handleCancel(listener: MatchEditDialog.MatchEditListener?) {
}
