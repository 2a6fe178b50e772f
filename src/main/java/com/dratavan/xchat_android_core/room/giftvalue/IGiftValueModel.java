/*
 * Contract for a room's gift value feature: a stored time version plus Single-returning calls to
 * fetch, open or close, update mic positions and clear one mic's value. No call takes a room id.
 */
package com.dratavan.xchat_android_core.room.giftvalue;

import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import io.reactivex.rxjava3.core.Single;

public interface IGiftValueModel {
    long getCurrentTimeVersion();

    void setCurrentTimeVersion(long currentTimeVersion);

    /**
     * 获取全部奖励信息
     */
    Single<RoomGiftValue> getAll();

    /**
     * 打开奖励积分
     */
    Single<String> openGiftValue(boolean open);

    /**
     * 上麦
     */
    Single<String> upMic(long uid, int position);

    /**
     * 下麦
     */
    Single<String> downMic(int position, String uid);

    /**
     * 清除某个麦位奖励积分
     */
    Single<RoomGiftValue> clearSingleMicValue(long uid);
}
