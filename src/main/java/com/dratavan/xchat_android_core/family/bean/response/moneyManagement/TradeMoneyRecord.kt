/*
 * One family currency trade: the user's uid, the amount and the creation time.
 */
package com.dratavan.xchat_android_core.family.bean.response.moneyManagement

/**
 * 家族币交易记录
 */
class TradeMoneyRecord {
    var uid: Long = 0
    var amount: Double = 0.0
    var createTime: Long = 0
}
