/*
 * A list of withdrawals with an amount; they default to empty and zero.
 */
package com.dratavan.xchat_android_core.bills.bean

data class AliRecordInfo(val withdrawList: List<AliWithdrawInfo> = ArrayList(), val amount: Long = 0)
