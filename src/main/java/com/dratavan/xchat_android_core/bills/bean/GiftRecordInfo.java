package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

@Data
public class GiftRecordInfo {
    private long recordId;  //记录编号
    private String describeStr;//交易描述
    private String currencyStr;//系统描述
    private long date;//交易时间
    private long createTime;//创建时间
    private String giftPicUrl;//礼物图像
    private String giftName;//礼物名字
    private int giftNum;//礼物数量
    private int giftId;
    private String amountStr;//交易数量
    private String giftSource; // 道具来源
}
