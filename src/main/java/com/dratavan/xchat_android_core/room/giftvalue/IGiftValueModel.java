package com.dratavan.xchat_android_core.room.giftvalue;

import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import di.u_2;

public interface IGiftValueModel {
    /**
     * Stored by the caller; GiftValueModel only keeps and returns it.
     */
    long getCurrentTimeVersion();

    void setCurrentTimeVersion(long currentTimeVersion);

    /**
     * 获取全部奖励信息
     */
    u_2<RoomGiftValue> getAll();

    /**
     * 打开奖励积分
     */
    u_2<String> openGiftValue(boolean open);

    /**
     * 上麦
     */
    u_2<String> upMic(long uid, int position);

    /**
     * 下麦
     */
    u_2<String> downMic(int position, String uid);

    /**
     * 清除某个麦位奖励积分
     */
    u_2<RoomGiftValue> clearSingleMicValue(long uid);
}
