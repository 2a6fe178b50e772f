package com.dratavan.erban.box.bean

import java.io.Serializable

/**
 * The blind-box match entrance and a match's result: the pool the user waits in, the anchor and
 * gift of the match, and, once matched, the success screen's pictures and texts.
 */
class MatchInfo : Serializable {
    var isMatchSuccess: Boolean = false
    var isMatching: Boolean = false
    var hasLover: Boolean = false
    /** Set by the app when the match succeeded while the user was in a room. */
    var isInRoom: Boolean = false
    var poolId: Long = 0
    var anchorAvatar: String? = null
    var anchorNick: String? = null
    var genderAvatar: String? = null
    var avatar: String? = null
    var nick: String? = null
    var giftName: String = ""
    var giftPic: String = ""
    var giftPrice: Long = 0
    var newerGiftPrice: Long = 0
    var giftPriceStr: String? = null
    var newerGiftPriceStr: String? = null
    var newFlag: Boolean = false
    var discountStr: String? = null
    var loveAddress: String? = null
    var loveCover: String? = null
    /** The day's love entrance: its cover, its text and the avatars that turn on it. */
    var coverLink: String? = null
    var copywriting: String? = null
    var avatars: MutableList<String>? = null
    var successTitle: String? = null
    var successVideo: String? = null
    var handSuccess: String? = null
    var matchTime: String? = null
    var loverTitle: String? = null
    var anchorVos: MutableList<AnchorVo> = mutableListOf()
    var dayOfLoveSuccessVo: DayOfLoveSuccessVo? = null
}
