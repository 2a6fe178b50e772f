package com.dratavan.erban.ui.widget

object ShareHelper {
    /**
     * handleShare has an empty body, so calling it does nothing.
     */
    fun handleShare(listener: RoomShareDialog.ShareListener?, from: Int) {
    }
}
