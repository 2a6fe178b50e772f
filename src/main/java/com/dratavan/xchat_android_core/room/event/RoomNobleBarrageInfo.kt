/*
 * Has the same six display fields as RoomBarrageEvent but no conversion method; all start null.
 */
package com.dratavan.xchat_android_core.room.event

/**
 * 一条要在房间里飘过的贵族弹幕
 */
class RoomNobleBarrageInfo {
    var url: String? = null
    var nobleIco: String? = null
    var nick: String? = null
    var content: String? = null
    var startColor: String? = null
    var endColor: String? = null
}
