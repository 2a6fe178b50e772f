package com.dratavan.xchat_android_core.room.util

import com.dratavan.xchat_android_core.manager.AvRoomDataManager

/**
 * 麦位判断
 */
object MicUtils {
    /** 在麦上：不是“不在麦上”的位置 */
    @JvmStatic
    fun isValidMicPosition(position: Int): Boolean = position != AvRoomDataManager.POSITON_NOT_ON_MIC && position >= AvRoomDataManager.POS_ROOM_OWNER
}
