/*
 * Holds three int fields, diamondNum, cashNum and cashProdId, with Lombok-generated accessors.
 */
package com.dratavan.xchat_android_core.withdraw.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: withdrwa list info.
 */
@Data
public class WithdrwaListInfo implements Serializable {
    private int diamondNum;
    private int cashNum;
    private int cashProdId;
}
