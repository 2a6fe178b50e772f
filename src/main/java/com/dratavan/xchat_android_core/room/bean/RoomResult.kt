package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.bean.response.ServiceResult

/**
 * 取房间信息的回复
 */
class RoomResult : ServiceResult<RoomInfo>()
