/*
 * Bill entry that exposes only getters. Text fields start as empty strings rather than null, and
 * numeric fields start at zero.
 */
package com.solnobex.android.asmr.bean;

import java.io.Serializable;

/**
 * 账单数据
 *
 */
public class BillInfo implements Serializable {

    /*
     账单id
     */
    private long id;

    /*
     审核标记
     */
    private int auditFlag;

    /*
     账单消息
     */
    private String desc = "";

    /*
     交易时间
     */
    private long tradeTime;

    /*
     交易类型
     */
    private int cost;

    /*
     ICON
     */
    private String icon = "";

    /*
    金额
     */
    private double redpacketAmt;

    /**
     * Defaults to "" so a missing remark reads as empty text rather than null.
     */
    private String remark = "";

    public int getAuditFlag() {
        return auditFlag;
    }

    public int getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    /**
     * The amount is kept as a double and returned unrounded.
     */
    public double getRedpacketAmt() {
        return redpacketAmt;
    }

    public String getRemark() {
        return remark;
    }

    public long getTradeTime() {
        return tradeTime;
    }
}
