/*
 * Plain Lombok data bean for sign-in results: gold and prize amounts, a replenish-sign count and
 * the day number.
 */
package com.dratavan.xchat_android_core.radish.signin.bean;

import lombok.Data;

@Data
public class SignInfo {

    private long signGoldNum;
    private String prizeName;
    private int replenishSignNum;
    private int signDays;
    private String icon;
    private long num;
    private String name;

}
