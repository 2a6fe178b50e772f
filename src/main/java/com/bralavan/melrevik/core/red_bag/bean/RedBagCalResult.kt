/*
 * A red-packet settlement; message picks which paragraph is shown, and codes 1, 2 and 3 match the
 * three checks.
 */
package com.bralavan.melrevik.core.red_bag.bean

import java.io.Serializable

/**
 * 红包结算结果；message 决定它在公屏上显示哪一段
 */
data class RedBagCalResult(
    var redpacketId: Long = 0,
    var redpacketNum: Long = 0,
    var sendUid: Long = 0,
    var sendNick: String = "",
    var templateTxt: String = "",
    var luckyUid: Long = 0,
    var luckyNick: String = "",
    var luckyMsgFirst: String = "",
    var luckyMsgSecond: String = "",
    var refundTxt: String = "",
    var userResult: List<UserResult> = ArrayList(),
    var message: Int = 0
) : Serializable {

    data class UserResult(val message: String = "", val uid: Long = 0) : Serializable

    /**
     * Any other value, such as the default 0, matches none of the three checks.
     */
    fun isParagraphOne(): Boolean = message == USER_RESULT

    fun isParagraphTwo(): Boolean = message == LUCKY

    fun isParagraphThree(): Boolean = message == SENDER

    companion object {
        private const val USER_RESULT = 1
        private const val LUCKY = 2
        private const val SENDER = 3

        /**
         * These factories expose the private codes, so callers can compare or set message without
         * hard-coded numbers.
         */
        fun userResultMessage() = USER_RESULT

        fun luckyMessage() = LUCKY

        fun senderMessage() = SENDER
    }
}
