/*
 * Serializable dress item model in which prodType picks the adapter view type, and an int used
 * flag backs the compat-use check. The remaining days are recomputed from expireTime against the
 * current clock on every call.
 */
package com.dratavan.xchat_android_core.decoration.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseDress implements MultiItemEntity, ISelectedState, IStoreItem, Serializable {

    public static final int STATUS_UNSHELVE = 0;   // 未上架
    public static final int STATUS_VALID    = 1;            // 有效期
    public static final int STATUS_INVALID  = 2;          // 失效、未开始


    private int id;
    private boolean nobleLabel;
    private int nobleId;
    private String nobleName;
    private int prodType;
    private int status;
    private String picUrl;
    private String picEnter;
    private String picAndroid;
    private String enterUrl;
    private String enterStartColor;
    private String enterEndColor;
    private int validDays;
    private String prodName;
    private long expireTime;
    private int used;
    private boolean selected;
    private int price;

    private String remainTime;   // 倒计时

    private String remark;
    private boolean activityLimit;     // 购买用
    private String skipUrl;

    /**
     * Any negative day count from DateUtils is clamped to 0, so callers never see fewer than zero
     * days.
     */
    public int getDays() {
        return Math.max(DateUtils.daysBetween(System.currentTimeMillis(), expireTime), 0);
    }

    @Override
    public int getItemType() {
        // Maps product type to view type, so prodType 2 gives 3. Types 4 and any unlisted value
        // fall to -2.
        switch (prodType) {
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return -2;
        }
    }

    /**
     * Only exactly 1 counts as used; setUsed below writes 1 or 0.
     */
    public boolean isUsed() {
        return used == 1;
    }

    public void setUsed(boolean used) {
        this.used = used ? 1 : 0;
    }

    @Override
    public boolean isUsingCompat() {
        return isUsed();
    }

    @Override
    public int getCompatId() {
        return id;
    }

    /**
     * Only STATUS_VALID items are renewable; unshelved and invalid ones are not.
     */
    public boolean isRenew() {
        return status == STATUS_VALID;
    }

}
