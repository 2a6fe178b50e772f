/*
 * Carries the withdrawal details for one uid: a diamond amount, two pairs of account and name
 * strings, several yes/no flags and a nested rate. Four of the flags are var, so callers can
 * change them after construction.
 */
package com.dratavan.xchat_android_core.withdraw.bean

import java.io.Serializable

data class WithdrawInfo(
    val id: Int = 0,
    val uid: Long = 0L,
    val diamondNum: Double = 0.0,
    val alipayAccount: String = "",
    val aliAccount: String = "",
    val alipayAccountName: String = "",
    val aliName: String = "",
    val isNotBoundPhone: Boolean = false,
    val hasIdCard: Boolean = false,
    var used: Boolean = false,
    val rateVo: RateVoInfo = RateVoInfo(),
    var isEmpty: Boolean = false,
    var isBindAlipay: Boolean = false,
    var isBindPaymentPwd: Boolean = false
) : Serializable
