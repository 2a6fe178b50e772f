package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * Server data: one radish record (what it was for, when, and the amount).
 */
@Data
public class RadishRecordInfo {
    private String describeStr;
    private long createTime;
    private String amountStr;
}
