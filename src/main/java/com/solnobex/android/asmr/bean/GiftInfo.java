/*
 * Gift record with getters and setters. giftDesc1, giftDesc2, giftTagColor and starUserName have
 * getters but no setters in this class. getGiftDesc returns the two description parts joined, not
 * a single stored field.
 */
package com.solnobex.android.asmr.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <p> Gift entity </p>
 *
 */

@Deprecated
public class GiftInfo implements Serializable {

    private int exp;

    /*
    Gift height
     */
    private int gifHeight;

    /*
    Gift duration
     */
    private int gifTime;

    /*
    Gift URL
     */
    private String gifUrl;

    /*
    Width of the gift
     */
    private int gifWidth;

    /*
    Gift code
     */
    private int giftCode;

    private String giftDesc;

    /*
     Gift description
     */
    private String giftDesc1;

    /*
    Gift description
     */
    private String giftDesc2;

    /*
    Icon
     */
    private String giftIcon;

    /*
    Gift name
     */
    private String giftName;

    /*
    Gift label
     */
    private String giftTag;

    /*
    The color of the gift label
     */
    private int giftTagColor;

    /*
    Gift type
     */
    private int giftType;

    private int isMore;

    private int moneyValue;

    /*
    Gift count
     */
    private int num;

    /*
    Gift price
     */
    private int price;

    /*
     Gift price
     */
    private String priceStr;

    /*
     User Nickname
     */
    private String starUserName;

    /*
    Gift unit
     */
    private String unit;

    public int getExp() {
        return exp;
    }

    public int getGifHeight() {
        return gifHeight;
    }

    public int getGifTime() {
        return gifTime;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public int getGiftCode() {
        return giftCode;
    }

    /**
     * Joins giftDesc1 and giftDesc2, treating null or empty parts as "". Example: "A" and null
     * give "A", and two nulls give "".
     */
    public String getGiftDesc() {
        return new StringBuffer()
                .append(TextUtils.isEmpty(giftDesc1)?"":giftDesc1)
                .append(TextUtils.isEmpty(giftDesc2)?"":giftDesc2).toString();
    }

    public String getGiftDesc1() {
        return giftDesc1;
    }

    public String getGiftDesc2() {
        return giftDesc2;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftTag() {
        return giftTag;
    }

    public int getGiftTagColor() {
        return giftTagColor;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getIsMore() {
        return isMore;
    }

    public int getMoneyValue() {
        return moneyValue;
    }

    public int getNum() {
        return num;
    }

    /**
     * price and priceStr are stored separately, and nothing here keeps them in step.
     */
    public int getPrice() {
        return price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getStarUserName() {
        return starUserName;
    }

    public String getUnit() {
        return unit;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGifHeight(int gifHeight) {
        this.gifHeight = gifHeight;
    }

    public void setGifTime(int gifTime) {
        this.gifTime = gifTime;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGifWidth(int gifWidth) {
        this.gifWidth = gifWidth;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftTag(String giftTag) {
        this.giftTag = giftTag;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setMoneyValue(int moneyValue) {
        this.moneyValue = moneyValue;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Leaves priceStr as it was; to change the text form, call setPriceStr as well.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
