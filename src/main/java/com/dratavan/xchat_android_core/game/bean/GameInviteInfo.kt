/*
 * Models a game invitation message as an outer envelope with two integer headers and a text,
 * wrapping a Data that holds an action code and the sender, receiver and game details.
 * createForSender builds an invite with action TYPE_NORMAL and noBack set to true.
 */
package com.dratavan.xchat_android_core.game.bean

import java.io.Serializable

data class GameInviteInfo(
        val `data`: Data,
        val first: Int,
        val message: String,
        val second: Int
) : Serializable {
    data class Data(
            val action: Int,
            val `data`: UserInfo
    ) : Serializable

    data class UserInfo(
            val gameIcon: String,
            val gameId: String,
            val gameName: String,
            val receiveUid: Long,
            val sendNick: String,
            val sendUid: Long,
            val noBack: Boolean
    ) : Serializable

    companion object {
        const val TYPE_NORMAL=1
        const val TYPE_ACCEPT=2
        const val TYPE_REJECT=3
        const val TYPE_CANCEL=4


        fun createForSender(message: String, gameIcon: String, gameId: String, gameName: String, receiveUid: Long, sendNick: String, sendUid: Long):GameInviteInfo{
            val userInfo= UserInfo(gameIcon,gameId,gameName,receiveUid,sendNick,sendUid,true)
            val data=Data(TYPE_NORMAL,userInfo)


         // The first and second values are fixed literals, so every invite built here carries the
         // same headers.
         return  GameInviteInfo(data, 33,message,3310)
        }
    }


}
