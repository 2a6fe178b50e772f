/*
 * Lombok generates accessors, equals and hashCode for every field. The money constructor leaves
 * the others at their defaults: null, 0 or false.
 */
package com.dratavan.xchat_android_core.pay.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Server data: charge bean.
 */
@Data
@NoArgsConstructor
public class ChargeBean implements Serializable {
    private long money;
    private String prodName;
    private int giftGoldNum;
    private String chargeProdId;
    public boolean isSelected;

    public ChargeBean(long money) {
        this.money = money;
    }
}
