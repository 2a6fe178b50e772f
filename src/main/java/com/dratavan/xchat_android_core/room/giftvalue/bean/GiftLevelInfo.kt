package com.dratavan.xchat_android_core.room.giftvalue.bean

import com.dratavan.xchat_android_core.gift.bean.GiftInfo

/**
 * 礼物升级信息
 */
data class GiftLevelInfo(
        val giftId: Int = 0,
        val giftName: String = "",
        val specialPic: List<String> = arrayListOf(),
        val sendedLevel: Int = 0,
        val levelSendedNum: Int = 0,
        val nextLevelNum: Int = 0,
        val maxLevel: Int = 0,
        val levelGiftPages: List<GiftInfo> = arrayListOf()
)
