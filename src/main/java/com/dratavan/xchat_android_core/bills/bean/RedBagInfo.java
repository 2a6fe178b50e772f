package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * Server data: one red packet record.
 */
@Data
public class RedBagInfo {
    private long createTime;
    private String typeStr;
    private double packetNum;
}
