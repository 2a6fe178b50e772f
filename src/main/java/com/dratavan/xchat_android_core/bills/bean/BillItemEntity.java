package com.dratavan.xchat_android_core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a bill list: a date title (item type 1, {@link #time} the day) or a record of that
 * day (item type 2) carrying the record of its list's kind.
 */
public class BillItemEntity implements MultiItemEntity {
    private final int itemType;
    public String time;
    public GiftRecordInfo mGiftRecordInfo;
    public IncomeInfo mGiftInComeInfo;
    public IncomeInfo mChatInComeInfo;
    public IncomeInfo mWithdrawInfo;
    public ExpendInfo mChargeExpendInfo;
    public RedBagInfo mRedBagInfo;
    public RadishRecordInfo mRadishRecordInfo;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public BillItemEntity(int itemType, String time) {
        this.itemType = itemType;
        this.time = time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
