package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * Server data: one income, expense, chat or withdrawal record of a bill list.
 */
@Data
public class IncomeInfo {
    private long recordTime;
    private double diamondNum;
    private long goldNum;
    private double money;
    private String giftName;
    private String giftPic;
    private int giftNum;
    private int objType;
    private String userNick;
    private String userAvatar;
    private String targetNick;
    private String targetAvatar;
}
