/*
 * Error callback that shows the throwable's message in a toast through ToastUtils2.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_library.utils.ToastUtils2

internal object RoomPartyGameOverErrorToast : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ToastUtils2.show(throwable.message)
    }
}
