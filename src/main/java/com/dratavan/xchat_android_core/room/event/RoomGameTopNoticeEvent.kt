package com.dratavan.xchat_android_core.room.event

/**
 * <p> 房间屏幕顶部的游戏通知
 */
class RoomGameTopNoticeEvent(var msg: String = "", var msgCn: String = "", var msgTw: String = "")
