/*
 * Describes a user's reward record: identity, today's claim status, and each prize with its own
 * claim flag and box.
 */
package com.dratavan.xchat_android_core.radish.regression.bean

data class UserRegressionPrizeInfo(
        var uid: Long = 0L,
        var userAvatar: String = "",
        var userNick: String = "",
        // 0未领取，1领取
        var recvStatus: Int = 0,
        var allPrizes: List<Prize> = mutableListOf()
) {

    /**
     * Only a status of 1 counts as received. A status of 0, or any other value, returns false.
     */
    fun todayHasReceived(): Boolean {
        return recvStatus == 1
    }
    data class Prize(
            // 0未领取，1领取
            var status: Int = 0,
            var regressPrizeBagVo: PrizeBox
    ) {
        /**
         * Uses the same rule per prize: true only when status is 1.
         */
        fun hasReceived(): Boolean {
            return status == 1
        }
    }

    data class PrizeBox(
            var prizeName: String = "",
            var prizeImg: String = ""
    )
}
