/*
 * A serializable notification payload whose sendMsgToLanguage picks a localized message by the
 * default locale's country code, not its language.
 */
package com.bralavan.melrevik.core.red_bag.bean

import android.text.TextUtils
import java.io.Serializable
import java.util.Locale

data class RedBagAllServiceNotifyInfo(
    var sendMsg: String = "",
    var roomId: Long = 0,
    var title: String = "",
    var avatar: String = "",
    var sendNick: String = "",
    var hasRedpacket: Boolean = false,
    var sendMsgCn: String = "",
    var sendMsgTw: String = ""
) : Serializable {
    val sendMsgToLanguage: String
        get() {
            val country = Locale.getDefault().country
            val tag = country.toLowerCase(Locale.getDefault())
            // For example, country "CN" becomes "cn" and returns sendMsgCn when it is non-empty;
            // "US", or an empty sendMsgCn, falls back to sendMsg.
            return if (TextUtils.equals("cn", tag) && sendMsgCn.isNotEmpty()) {
                sendMsgCn
            } else if (TextUtils.equals("tw", tag) && sendMsgTw.isNotEmpty()) {
                sendMsgTw
            } else {
                sendMsg
            }
        }
}
