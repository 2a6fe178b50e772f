/*
 * Serializable record of a box prize notice whose two computed properties pick mainland-China,
 * Taiwan or default text by the device's region, falling back to the default when the localized
 * value is empty.
 */
package com.dratavan.xchat_android_core.room.bean

import android.text.TextUtils
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.R
import java.io.Serializable
import java.util.Locale

data class RoomBoxNotifyInfo(
        var uid: Long = 0,
        val prizeName: String = AppContextHolder.getContext().getString(R.string.md5_1622dc9b6b57a5faf337b87b13fc1200),
        val prizeNameCn: String = AppContextHolder.getContext().getString(R.string.md5_1622dc9b6b57a5faf337b87b13fc1200),
        val prizeNameTw: String = AppContextHolder.getContext().getString(R.string.md5_1622dc9b6b57a5faf337b87b13fc1200),
        val nick: String = "",
        val roomUid: Long = 0,
        val prizeNum: Int = 0,
        val boxTypeStr: String = "",
        val boxTypeStrTw: String = "",
        val boxTypeStrCn: String = ""
) : Serializable {
    val boxTypeStrToLanguage: String get() {
        // The region code is lowercased, so a default locale of zh_TW gives "tw"; a locale with no
        // region gives "" and the default text.
        val country = Locale.getDefault().country.toLowerCase(Locale.getDefault())
        return when {
            TextUtils.equals("cn", country) && boxTypeStrCn.isNotEmpty() -> boxTypeStrCn
            TextUtils.equals("tw", country) && boxTypeStrTw.isNotEmpty() -> boxTypeStrTw
            else -> boxTypeStr
        }
    }
    val prizeNameToLanguage: String get() {
        val country = Locale.getDefault().country.toLowerCase(Locale.getDefault())
        return when {
            TextUtils.equals("cn", country) && prizeNameCn.isNotEmpty() -> prizeNameCn
            TextUtils.equals("tw", country) && prizeNameTw.isNotEmpty() -> prizeNameTw
            else -> prizeName
        }
    }
}
