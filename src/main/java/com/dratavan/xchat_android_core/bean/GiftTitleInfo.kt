/*
 * Serializable holder for a gift title's display flags, count text and tip id, which defaults to
 * -1.
 */
package com.dratavan.xchat_android_core.bean

import java.io.Serializable

class GiftTitleInfo : Serializable {
    var title: String? = null
    var showNum: Boolean = false
    var showMore: Boolean = false    // 显示...
    var giftNumber = 0
    var num: String? = null
    var tipId = -1 // 礼物tipId
}
