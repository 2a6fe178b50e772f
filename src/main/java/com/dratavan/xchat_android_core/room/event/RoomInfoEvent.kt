package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomInfo

/**
 * 从服务端取到房间信息后的事件，pageType 标明请求它的页面
 */
class RoomInfoEvent(val pageType: Int, val roomInfo: RoomInfo?)
