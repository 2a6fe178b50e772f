/*
 * Holds a player's profile and room membership, with every field, including ids and codes, kept as
 * a string.
 */
package com.dratavan.xchat_android_core.game.bean

class GameRoomGamePlayerInfo  {
    var uid: String="0"
    var erbanNo: String=""
    var nick: String=""
    var avatar: String=""

    var gender: String="0"
    var roomId: String=""


    var roomUid: String=""
    var memberType: String="0"
}
