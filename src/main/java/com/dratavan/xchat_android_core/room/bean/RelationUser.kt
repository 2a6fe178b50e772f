/*
 * Plain user record whose fields default to empty strings and a zero uid.
 */
package com.dratavan.xchat_android_core.room.bean

data class RelationUser(
    val avatar: String = "",
    val headwear: String = "",
    val nick: String = "",
    val uid: Int = 0
)
