/*
 * One day's sign-in reward entry, which also reports a list item type so a multi-type list adapter
 * can lay out the seventh-day entry differently.
 */
package com.dratavan.xchat_android_core.radish.signin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

@Data
public class RewardNoticeInfo implements MultiItemEntity {

    public static final int TYPE_SIGN_NORMAL = 1;
    public static final int TYPE_SIGN_REPLENISH = 2;

    private long signRewardConfigId;
    private String signRewardName;
    private int signDays;
    private String icon;
    private int isReceive;
    private boolean canReplenishSign;
    private int signType;

    public boolean isSevenDay() {
        return signDays == 7;
    }

    /**
     * A signDays of 7 gives 1 (TYPE_SIGN_NORMAL); every other day, such as 3, gives 0.
     */
    public int getItemType() {
        if (isSevenDay()) {
            return TYPE_SIGN_NORMAL;
        } else {
            return 0;
        }
    }

    public int getIsReceive() {
        return isReceive;
    }

    /**
     * Only an isReceive of 1 counts as received; 0 or any other value reads false.
     */
    public boolean getReceive() {
        return isReceive == 1;
    }

    public boolean isCanReplenishSign(){
        return canReplenishSign;
    }

}
