package com.dratavan.erban.room.fragment

import com.my.onichat.R
import com.dratavan.xchat_android_library.utils.ToastUtils2

internal class SaveImageCallback(private val fragment: BaseRoomFragment<*, *>) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Denial shows the ask-again toast; a grant saves couplingView's picture if it exists.
        if (granted) {
            fragment.couplingView?.saveImg()
        } else {
            ToastUtils2.show(fragment.getString(R.string.ask_again))
        }
    }
}
