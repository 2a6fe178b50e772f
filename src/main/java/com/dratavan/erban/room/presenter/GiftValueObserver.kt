/*
 * On a successful response it asks GiftValueMrg to handle the current user going off the mic, but
 * only while gift values are shown; the response body and any error are ignored.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.utils.net.BeanObserver

class GiftValueObserver : BeanObserver<String>() {

    override fun onSuccess(response: String) {
        if (AvRoomDataManager.get().isShowGiftValue) {
            GiftValueMrg.get().requestDownMic(-1, AuthModel.get().currentUid.toString())
        }
    }

    override fun onErrorMsg(error: String) {
    }

}
