package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * Server data: one charge record.
 */
@Data
public class ExpendInfo {
    private long recordTime;
    private long goldNum;
    private String showStr;
}
