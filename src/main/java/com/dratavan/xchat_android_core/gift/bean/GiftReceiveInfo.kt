/*
 * Serializable record of one gift send, holding the sender, one or many receivers, the gift id,
 * count and details, the lucky-bag display fields and a time value. It has no logic, and every
 * reference field starts as null.
 */
package com.dratavan.xchat_android_core.gift.bean

import java.io.Serializable
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue

/**
 * 一次送礼：送礼人、收礼人、礼物和数量，以及送后各麦位的礼物值
 */
class GiftReceiveInfo : Serializable {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var targetUid: Long = 0
    var targetNick: String? = null
    var targetAvatar: String? = null
    /**
     * Nothing here keeps targetUid and targetUids in step, so readers must check which one is
     * filled.
     */
    var targetUids: MutableList<Long>? = null
    var giftId: Int = 0
    var giftNum: Int = 0
    var giftInfo: GiftInfo? = null
    var gift: GiftInfo? = null
    var targetUsers: MutableList<UserInfo>? = null
    var giftValueVos: MutableList<IndexGiftValue>? = null
    var currentTime: Long = 0
    var itemGifts: MutableList<GiftInfo>? = null
    var luckyBagPic: String? = null
    var luckyBagName: String? = null
    var luckyBagNameEn: String? = null
    var luckyBagNameTw: String? = null

    /** 福袋开出的第一件礼物 */
    var giftId2: Int = 0
    var uid2: Long = 0
}
