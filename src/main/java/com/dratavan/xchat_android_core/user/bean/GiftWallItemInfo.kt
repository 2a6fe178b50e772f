/*
 * One gift entry on a gift wall, also typed for a multi-type adapter through itemType. It carries
 * name variants, a picture URL, price, value, count and the last sender. The string vals start as
 * "" and the numeric fields have private setters.
 */
package com.dratavan.xchat_android_core.user.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class GiftWallItemInfo constructor(override val itemType: Int) : Serializable, MultiItemEntity {
    var giftId: Long = 0
        private set
    /**
     * The custom getter just returns the backing field, so this behaves like a plain val.
     */
    val giftName: String = ""
        get() = field
    val giftNameTw: String = ""
        get() = field
    val giftNameEn: String = ""
        get() = field
    val picUrl: String = ""
        get() = field
    var giftPrice: Long = 0
        private set
    var giftValue = 0
        private set
    var giftNum = 0
        private set
    var lastSendUid: Long = 0
        private set
    val lastSendUidAvatar: String = ""
        get() = field
}
