package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo

/**
 * 房间里有人发了表情
 */
class ReceiveFaceEvent(val faceReceiveInfos: List<FaceReceiveInfo>?)
