/*
 * Rows of a gift rank together with a total count.
 */
package com.bralavan.melrevik.core.moments.bean

data class SendGiftRankInfo(
    var total: Int = 0,
    var list: MutableList<GiftRecordItemInfo> = ArrayList()
)
