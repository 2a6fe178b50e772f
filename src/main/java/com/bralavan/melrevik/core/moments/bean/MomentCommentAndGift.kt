/*
 * One row of a list that mixes comments and gifts; the private constructor and two factories
 * decide which kind it is.
 */
package com.bralavan.melrevik.core.moments.bean

/**
 * 时光列表里评论和送礼合在一个列表
 */
class MomentCommentAndGift private constructor(
    val isComment: Boolean,
    val comment: Comment,
    val momentGiftSend: MomentGiftSend
) {
    val isGift: Boolean get() = !isComment

    companion object {
        /**
         * The unused side is an empty default object, so neither property is ever null.
         */
        fun createCommentBean(comment: Comment) = MomentCommentAndGift(true, comment, MomentGiftSend())

        fun createGiftBean(gift: MomentGiftSend) = MomentCommentAndGift(false, Comment(), gift)
    }
}
