package com.dratavan.xchat_android_core.pay.bean;

import lombok.Data;

/**
 * Server data: charge bean.
 */
@Data
public class ChargeBean {
    private long money;
    private String prodName;
    private int giftGoldNum;
    private String isSelected;
    private long chargeProdId;
}
