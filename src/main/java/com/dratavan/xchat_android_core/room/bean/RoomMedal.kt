/*
 * Medal data with progress values, all zero or false until filled. From Java, boolean properties
 * named isX are read with isX() and set with setX().
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间徽章
 */
class RoomMedal {
    var medalId: Int = 0
    var uid: Long = 0
    var anchorUid: Long = 0
    var medalName: String? = null
    var medalLevel: Int = 0
    var medalValue: Long = 0
    var nextMedalValue: Long = 0
    var nextLevel: Int = 0
    var value: Long = 0
    var diff: Long = 0
    var isValid: Boolean = false
    var isUsing: Boolean = false
    var isSelected: Boolean = false
    var isHasAvtivate: Boolean = false
}
