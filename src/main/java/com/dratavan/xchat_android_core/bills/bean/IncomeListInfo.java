package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * Server data: income list info.
 */
@Data
public class IncomeListInfo {
    private String billList;
}
