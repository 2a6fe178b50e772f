/*
 * Holds a relation level-up notice in three text variants, the level and both users, and picks
 * which text to show.
 */
package com.dratavan.xchat_android_core.room.bean

import android.text.TextUtils

import java.io.Serializable
import java.util.Locale

data class RoomRelationLevelUpInfo (
        val msg: String = "",
        val msgCn: String = "",
        val msgTw: String = "",
        val relationLevel: Int,
        val relationUser: RelationUser,
        val user: RelationUser
        ): Serializable {

    fun getMsgToLanguage(): String {
        // Uses the default locale's country, not its language, lowercased.
        val curLanguage = Locale.getDefault().country.lowercase(Locale.getDefault())
        // An empty matching variant falls back to msg.
        return if (TextUtils.equals("cn", curLanguage) && msgCn.isNotEmpty()) {
            msgCn
        } else if (TextUtils.equals("tw", curLanguage) && msgTw.isNotEmpty()) {
            msgTw
        } else msg
    }
}
