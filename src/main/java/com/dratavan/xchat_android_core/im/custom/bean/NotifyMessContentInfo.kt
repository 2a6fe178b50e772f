/*
 * Carries a notification's text in a default form plus Cn and Tw forms, a target url and a type
 * code. Every text field defaults to one app string resource read through AppContextHolder when
 * the object is built, so the holder must be ready before any text is left out. getContentLocale
 * chooses which text to show, and the flags below classify notifyType.
 */
package com.dratavan.xchat_android_core.im.custom.bean

import android.text.TextUtils
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.R
import java.util.Locale

data class NotifyMessContentInfo(
    var notifyMessContent: String =
        AppContextHolder.get().getString(R.string.md5_1622dc9b6b57a5faf337b87b13fc1200),
    var notifyMessContentTw: String =
        AppContextHolder.get().getString(R.string.md5_1622dc9b6b57a5faf337b87b13fc1200),
    var notifyMessContentCn: String =
        AppContextHolder.get().getString(R.string.md5_1622dc9b6b57a5faf337b87b13fc1200),
    var notifyUrl: String = "",
    var notifyType: Int = 0
) {
    // 1,全屏  2:半屏 3:不跳转
    fun getContentLocale(): String {
        // Checks only the country of the default locale, lowercased: CN gives "cn", TW gives "tw",
        // and any other country, e.g. US, gives "".
        val language: String = if (Locale.getDefault().country
                .toLowerCase(Locale.getDefault()) == "cn"
        ) "cn" else if (Locale.getDefault().country
                .toLowerCase(Locale.getDefault()) == "tw"
        ) "tw" else ""
        // An empty matching text falls back to the default, e.g. country tw with
        // notifyMessContentTw "" returns notifyMessContent.
        return if (TextUtils.equals(
                "cn",
                language
            ) && notifyMessContentCn.isNotEmpty()
        ) notifyMessContentCn else if (TextUtils.equals(
                "tw",
                language
            ) && notifyMessContentTw.isNotEmpty()
        ) notifyMessContentTw else notifyMessContent
    }

    /**
     * At most one flag is true; notifyType 0, the default, or any value above 3 leaves all three
     * false.
     */
    val isFullScreen: Boolean
        get() = notifyType == 1

    val isHalfScreen: Boolean
        get() = notifyType == 2

    val isNoJump: Boolean
        get() = notifyType == 3

}
