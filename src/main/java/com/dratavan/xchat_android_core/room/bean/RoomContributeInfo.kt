/*
 * Immutable record; every field defaults to zero or empty, and unlike its neighbours it is not
 * Serializable.
 */
package com.dratavan.xchat_android_core.room.bean

data class RoomContributeInfo (
        val erbanNo : Long = 0,
        val uid : Long = 0,
        val fireNum : Int = 0,
        val gender : Long = 0,
        val time : String = "",
        val nick : String = "",
        val avatar : String = ""
)
