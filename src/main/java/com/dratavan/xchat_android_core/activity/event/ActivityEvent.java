package com.dratavan.xchat_android_core.activity.event;

import com.alibaba.fastjson.JSONObject;

/**
 * EventBus event: an activity (lottery) notice arrived; carries the lottery payload as it came.
 */
public class ActivityEvent {
    private JSONObject lotteryInfo;

    public JSONObject getLotteryInfo() {
        return lotteryInfo;
    }

    public ActivityEvent setLotteryInfo(JSONObject lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
        return this;
    }
}
