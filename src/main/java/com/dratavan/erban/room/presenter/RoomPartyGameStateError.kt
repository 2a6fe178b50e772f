/*
 * Error handler for the party game state request: toasts the error message, then prints the stack
 * trace.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_library.utils.ToastUtils2

internal object RoomPartyGameStateError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ToastUtils2.show(throwable.message)
        throwable.printStackTrace()
    }
}
