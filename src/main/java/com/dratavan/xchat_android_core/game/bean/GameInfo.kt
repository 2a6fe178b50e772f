/*
 * Describes a game entry together with the room and host it belongs to, and turns its numeric
 * codes into flags the caller can check: whether the game is playable, whether it is single or
 * two-player, which gender icon to show, and whether the room is in a game.
 */
package com.dratavan.xchat_android_core.game.bean

import com.dratavan.xchat_android_core.R
import com.dratavan.xchat_android_core.room.bean.IRoomInfo
import java.io.Serializable

data class GameInfo(
        var gameId: String = "0",//游戏id
        var gameName: String = "",//游戏名称
        var gameIcon: String = "",//游戏小图
        var type:Int=0,//游戏类型  1 单人   2 双人
        var status: Int = 0,//游戏状态  1 可以进入  0 准备中
        var gameUrl: String = "",//游戏h5链接
        var joinUrl: String = "",//进入游戏链接
        var gamePicture: String = "",//游戏大图链接
        var roomGameStatus: Int=0,//房间游戏状态
        var roomGameId: String="0",//房间游戏id

        var gender: Int = 0,//性别
        var onlineNum: Int=0,//在线人数

        override var roomId: Long=0,//房间id
        var nick: String="",//房主昵称
        var avatar: String="",//房主头像
        var title: String="",//房间标题
        var desc: String="",//房间描述
        var tagIcon: String="",//标签
        var uid: Long=0,//房主UID

        ) : Serializable, IRoomInfo {
    companion object

    fun gameCanPlay(): Boolean {
        return status==1;
    }
fun isSinglePlayerGame():Boolean{
    return type==1
}

fun isMultiPlayerGame():Boolean{
    return type==2
}

    /**
     * A value of 1 gives the male icon, 2 gives the female icon, and anything else, including the
     * default 0, gives the unknown icon.
     */
    fun getGenderIcon():Int{
        return if (gender==1){
            R.drawable.ic_male
        }else if (gender==2){
            R.drawable.ic_female
        }else{
            R.drawable.ic_gender_unknow
        }

    }
    /**
     * Needs both status 2 and a game id other than the default "0", so a new instance reports
     * false.
     */
    fun isInGame():Boolean{
        return roomGameStatus==2&&roomGameId!="0";
    }
}
