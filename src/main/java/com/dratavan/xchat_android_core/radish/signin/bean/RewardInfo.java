/*
 * Sign-in reward summary holding per-day reward entries, today's sign state and a total-reward
 * status code.
 */
package com.dratavan.xchat_android_core.radish.signin.bean;

import java.util.List;

import lombok.Data;

@Data
public class RewardInfo {

    private List<RewardNoticeInfo> signList;
    private boolean todayIsSign;
    private int totalRewardStatus;  //2：连续7天签到已领取奖励


    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    /**
     * Any status other than 2, including the default 0, gives false.
     */
    public boolean isSeventhSigned() {
        return totalRewardStatus == 2;
    }
}
