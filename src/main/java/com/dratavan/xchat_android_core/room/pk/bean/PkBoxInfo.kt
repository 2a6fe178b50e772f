/*
 * Serializable data for a PK treasure box, with defaults so any field can be left out. Its helpers
 * pick a title for the device locale and compare the stored deadlines with
 * CurrentTimeUtils.getCurrentTime().
 */
package com.dratavan.xchat_android_core.room.pk.bean

import android.text.TextUtils
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils
import java.io.Serializable
import java.util.Locale

data class PkBoxInfo(var nick: String = "",
                     var uid: Long = 0,
                     var avatar: String = "",
                     var roomId: Long = 0,
                     var recordId: Long = 0,
                     var boxId: Long = 0,
                     var countDownTime: Long = 0,
                     var openCountdownTime: Long = 0,
                     var title: String = "",
                     var titleTw: String = "",
                     var titleCn: String = ""): Serializable {

    fun getTitleToLanguage(): String {
        // Only the lowercased country is used, so a zh_CN locale gives "cn". An empty localized
        // title falls back to title.
        val countryCode = Locale.getDefault().country.toLowerCase(Locale.getDefault())
        return when {
            TextUtils.equals("cn", countryCode) && !titleCn.isNullOrEmpty() -> titleCn
            TextUtils.equals("tw", countryCode) && !titleTw.isNullOrEmpty() -> titleTw
            else -> title
        }
    }

    fun isCounting(): Boolean {
        // True only while countDownTime is strictly ahead: 5000 minus 4000 is positive, but equal
        // times give false.
        return countDownTime - CurrentTimeUtils.getCurrentTime() > 0
    }

    fun canOpen(): Boolean {
        // This uses the same strict check as isCounting, but against openCountdownTime.
        return openCountdownTime - CurrentTimeUtils.getCurrentTime() > 0
    }

    fun hasBox(): Boolean {
        // The default boxId of 0 means no box.
        return boxId > 0
    }
}
