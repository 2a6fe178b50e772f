/*
 * Holds one stranger-chat permission snapshot: the daily quota numbers, who may be messaged, and a
 * gift flag. Two helpers turn the integer codes into booleans.
 */
package com.dratavan.xchat_android_core.im.friend

//maxChatNum:向陌生用户发起对话，自己用户每人每天向陌生人发起对话的最大次数
//    chatLimit：向陌生用户发起对话，对方用户对陌生人对话开放的用户范围 。 0：不允许对话  1：所有人 2：已关注的人
//    replyPlusNum：关注的用户回复陌生人发起对话，追加的次数
//    sendGiftPlusNum:用户赠送陌生人ABC礼物，陌生人追加的次数
data class FansCheckLikeInfo(
    var isLiked: Boolean = false,
    val isLike: Boolean = false,
    val maxChatNum: Int = 0,
    val defaultChatNum: Int = 0,
    val chatLimit: Int = 1,
    val replyPlusNum: Int = 0,
    val sendGiftPlusNum: Int = 0,
    val sendGiftFlag: Int = 0) {

    /**
     * Only a flag of exactly 1 counts as sent, so the default 0 or any other value gives false.
     */
    fun hasSendGift(): Boolean {
        return sendGiftFlag == 1
    }

    /**
     * Because chatLimit defaults to 1, an instance built with no arguments reports true here.
     */
    fun isAllUser():Boolean{
        return chatLimit == 1
    }

}
