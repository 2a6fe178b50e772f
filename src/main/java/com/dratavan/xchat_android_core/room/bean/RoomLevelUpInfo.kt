/*
 * Serializable level-up push for one user. It carries a message in three variants and a levelType,
 * which isCharmLevel and isExpLevel compare with the companion constants.
 */
package com.dratavan.xchat_android_core.room.bean

import android.text.TextUtils
import java.io.Serializable
import java.util.Locale

/**
 * @describe 魅力值或者财富值升级推送
 */
data class RoomLevelUpInfo(
        val uid: String = "",
        val nick: String = "",
        val avatar: String = "",
        val level: Int = 0,
        val msg: String = "",
        val msgCn: String = "",
        val msgTw: String = "",
        var levelType: Int = 0 //1财富等级2魅力等级
) : Serializable {
        /**
         * @describe 这里根据用户信息展示不同的语言
         */
        val msgToLanguage: String
                get() {
                        // Reads the country of the device's default locale anew on every access.
                        val country = Locale.getDefault().country
                        return when {
                                // Lowercasing lets an upper-case region code such as CN match. An
                                // empty localized text falls back to msg; for example, country TW
                                // with an empty msgTw yields msg.
                                TextUtils.equals("cn", country.toLowerCase(Locale.getDefault())) && msgCn.isNotEmpty() -> msgCn
                                TextUtils.equals("tw", country.toLowerCase(Locale.getDefault())) && msgTw.isNotEmpty() -> msgTw
                                else -> msg
                        }
                }

        companion object {
                /**
                 * 财富等级
                 */
                const val EXP_LEVEL = 1
                /**
                 * 魅力等级
                 */
                const val CHARM_LEVEL = 2
        }

        val isCharmLevel: Boolean
                get() = levelType == CHARM_LEVEL

        val isExpLevel: Boolean
                get() = levelType == EXP_LEVEL
}
