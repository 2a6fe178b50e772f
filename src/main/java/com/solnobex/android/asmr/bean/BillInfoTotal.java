/*
 * Monthly bill total with getters and a partial JSON parser. parseInfo sets only totalValue and
 * monthStr, so monthInt and totalRedpacketAmt stay 0 after parsing.
 */
package com.solnobex.android.asmr.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 账单总计
 *
 */

public class BillInfoTotal implements Serializable {

    /*
    月 数字
     */
    private int monthInt;

    private int totalValue;

    /*
    月 字符串
     */
    private String monthStr = "";

    /*
    总收益
     */
    private double totalRedpacketAmt;

    public int getMonthInt() {
        return monthInt;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public double getTotalRedpacketAmt() {
        return totalRedpacketAmt;
    }

    public int getTotalValue() {
        return totalValue;
    }

    /**
     * totalValue comes from the "jewel" key (0 if missing) and monthStr from "dayStr" ("" if
     * missing).
     */
    public void parseInfo(JSONObject itemObject) {
        totalValue = itemObject.optInt("jewel");
        monthStr = itemObject.optString("dayStr","");
    }
}
