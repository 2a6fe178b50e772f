/*
 * A gift-wall row for a multi-type list adapter, where the itemType passed to the constructor
 * selects the row kind. It holds one contributor's details plus lists of dark and lit gift items,
 * and the private setters keep every field read-only from outside.
 */
package com.dratavan.xchat_android_core.user.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class GiftWallInfo constructor(override val itemType: Int) : Serializable,MultiItemEntity {
    var contributeUid: Long = 0
        private set
    var contributeAvatar: String? = null
        private set
    var contributeValue: Long = 0
        private set
    var contributeNick: String? = null
        private set
    var rank = 0
        private set
    /**
     * Stays null until it is filled in, so readers must handle null as well as an empty list.
     */
    var darkWalls: List<GiftWallItemInfo>? = null
        private set
    var lightWalls: List<GiftWallItemInfo>? = null
        private set
    var giftCount = 0
        private set
    /**
     * Declared as val with an "" initializer, so Kotlin code cannot change it after construction.
     */
    val nick: String = ""
    val avatar: String = ""

    var giftNum = 0
        private set
    var allGiftCount = 0
        private set
}
