/*
 * Prints a failed task-receive request and shows its message as a toast, the same as the reach
 * handler.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_library.utils.ToastUtils2

internal object RoomTimeTaskReceiveErrorHandler : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error!!.printStackTrace()
        ToastUtils2.show(error.message)
    }
}
