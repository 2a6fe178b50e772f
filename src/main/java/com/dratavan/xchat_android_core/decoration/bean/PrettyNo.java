/*
 * Holds one pretty number (靓号) as a Lombok data bean with generated accessors. It appears in a
 * multi-type list as view type 8, and exposes its usage-record id and in-use flag through
 * getCompatId and isUsingCompat.
 */
package com.dratavan.xchat_android_core.decoration.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

import lombok.Data;

/**
 * @Description: 数字靓号
 */
@Data
public class PrettyNo implements MultiItemEntity, IStoreItem, ISelectedState {

    /**
     * Named values for the status field: 0 invalid, 1 valid, 2 being recycled.
     */
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_VALID = 1;
    public static final int STATUS_RECYCLEING = 2;

    private int id;
    private int prettyNo;
    /**
     * 指定用户id
     */
    private int useUid;
    /**
     * 指定用户为二版号
     */
    private int useErbanNo;
    /**
     * 1.有效 2.回收中状态 0. 无效
     */
    private int status;
    /**
     * Stored separately from status, and nothing in this class derives one from the other.
     */
    private boolean isValid;
    /**
     * 来源
     */
    private int useSource;
    /**
     * - 针对华贵族用户消耗，标记购买靓号需付款的天数
     */
    private int daysForNoble;
    /**
     * - 针对华贵族用户消耗，标记购买靓号的价格
     */
    private int priceForNoble;
    /**
     * 标记描述信息
     */
    private String prettyDesc;
    /**
     * - 剩余有效时间
     */
    private String remainTime;
    /**
     * 是否在使用中
     */
    private boolean used;
    /**
     * 是不是续费靓号
     */
    private boolean renew;
    /**
     * 靓号使用记录的id
     */
    private int userPrettyId;
    /**
     * 回收时间
     */
    private Date recycleTime;
    /**
     * 本地选中状态
     */
    private boolean selected;

    @Override
    public int getCompatId() {
        // Identity for the shared interface is the usage-record id rather than id or prettyNo.
        return userPrettyId;
    }

    @Override
    public boolean isUsingCompat() {
        return used;
    }

    @Override
    public int getItemType() {
        // Every pretty number gets the fixed view type 8, so a UserDress whose dressType is 8 maps
        // to the same view type.
        return 8;
    }

}
