/*
 * One withdrawal record with user id, money, diamonds and timestamps, all defaulting to zero.
 */
package com.dratavan.xchat_android_core.bills.bean

data class AliWithdrawInfo(
    val uid: Long = 0,
    val money: Long = 0,
    val diamondNum: Double = 0.0,
    val createTime: Long = 0,
    val updateTime: Long = 0)
