/*
 * The family currency summary: a total amount and its trade records, with the list starting empty.
 */
package com.dratavan.xchat_android_core.family.bean.response.moneyManagement

/**
 * 家族币管理
 */
class FamilyMoneyManagementInfo {
    var totalAmount: Double = 0.0
    var recordList: MutableList<TradeMoneyRecord> = mutableListOf()
}
