/*
 * One user's row in a gift record list, with the gift value.
 */
package com.bralavan.melrevik.core.moments.bean

data class GiftRecordItemInfo(
    var uid: Long = 0,
    var nick: String = "",
    var avatar: String = "",
    var giftValue: Long = 0,
    var emptyView: Boolean = false
)
