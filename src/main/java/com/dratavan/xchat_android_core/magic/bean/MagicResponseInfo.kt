/*
 * Serializable, so it can sit inside a MagicCommonAttachment. The flags and URLs are read
 * elsewhere.
 */
package com.dratavan.xchat_android_core.magic.bean

import java.io.Serializable
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue

/**
 * 施放魔法的结果
 */
class MagicResponseInfo : Serializable {
    var uid: Long = 0
    var nick: String? = null
    var desc: String? = null
    var magicSvgUrl: String? = null
    var effectSvgUrl: String? = null
    var giftMagicId: Int = 0
    var giftMagicNum: Int = 0
    var giftNum: Int = 0
    var gift: GiftInfo? = null
    var targetUsers: MutableList<MagicReceiver>? = null
    var isPlayEffect: Boolean = false
    var isCenter: Boolean = false
    var isCode: Boolean = false
    var isRenewal: Boolean = false
    var isWholeMic: Boolean = false
    /**
     * MagicModel.handleMagicGiftValue reads only this list and currentTime, and it skips the
     * update when this list is null.
     */
    var giftValueVos: MutableList<IndexGiftValue>? = null
    var currentTime: Long = 0
}
