/*
 * Builds one update type from several incoming gift events, pairing a fresh RoomGiftValue with a
 * gold gift flag. clear, transformMagic and the lucky bag variant always set the flag to true. The
 * two gift variants set it from the gift's consume type, looking the gift up by id when the event
 * has none. Every transform returns null for null input, and each copies only the value list and
 * current time.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean;

import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;

import lombok.Data;

@Data
public class GiftValueCommonUpdate {
    /**
     * Defaults to false and stays false when no gift info can be found. Lombok names its accessors
     * isGoldGift and setGoldGift.
     */
    private boolean isGoldGift;
    private RoomGiftValue roomGiftValue;

    /**
     * Wraps the given RoomGiftValue as it is rather than copying it, and marks it gold.
     */
    public static GiftValueCommonUpdate clear(RoomGiftValue roomGiftValue) {
        GiftValueCommonUpdate commonUpdate = new GiftValueCommonUpdate();
        commonUpdate.setGoldGift(true);
        commonUpdate.setRoomGiftValue(roomGiftValue);
        return commonUpdate;
    }

    public static GiftValueCommonUpdate transformGift(GiftReceiveInfo giftReceiveInfo) {
        // Null input gives null, so callers must check the result.
        if (giftReceiveInfo == null) return null;
        GiftValueCommonUpdate commonUpdate = new GiftValueCommonUpdate();
        GiftInfo giftInfo = giftReceiveInfo.getGiftInfo();
        // Falls back to GiftModel's catalogue when the event carries no gift object.
        if (giftInfo == null) giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        // consumeType 1 sets true and any other value sets false; if the lookup also failed, the
        // default false stays.
        if (giftInfo != null) commonUpdate.setGoldGift(giftInfo.getConsumeType() == 1);
        // Only the value list and current time are copied; any other RoomGiftValue fields keep
        // their defaults.
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(giftReceiveInfo.getGiftValueVos());
        roomGiftValue.setCurrentTime(giftReceiveInfo.getCurrentTime());
        commonUpdate.setRoomGiftValue(roomGiftValue);
        return commonUpdate;
    }

    /**
     * Always gold with no gift lookup, but the two fields are copied into a new object instead of
     * reusing the input.
     */
    public static GiftValueCommonUpdate transformMagic(RoomGiftValue roomGiftReceiveVo) {
        if (roomGiftReceiveVo == null) return null;
        GiftValueCommonUpdate commonUpdate = new GiftValueCommonUpdate();
        commonUpdate.setGoldGift(true);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(roomGiftReceiveVo.getGiftValueVos());
        roomGiftValue.setCurrentTime(roomGiftReceiveVo.getCurrentTime());
        commonUpdate.setRoomGiftValue(roomGiftValue);
        return commonUpdate;
    }

    /**
     * Same steps as the single-receiver variant, except the gift object comes from getGift().
     */
    public static GiftValueCommonUpdate transformGift(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        if (multiGiftReceiveInfo == null) return null;
        GiftValueCommonUpdate commonUpdate = new GiftValueCommonUpdate();
        GiftInfo giftInfo = multiGiftReceiveInfo.getGift();
        if (giftInfo == null) giftInfo = GiftModel.get().findGiftInfoById(multiGiftReceiveInfo.getGiftId());
        if (giftInfo != null) commonUpdate.setGoldGift(giftInfo.getConsumeType() == 1);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(multiGiftReceiveInfo.getGiftValueVos());
        roomGiftValue.setCurrentTime(multiGiftReceiveInfo.getCurrentTime());
        commonUpdate.setRoomGiftValue(roomGiftValue);
        return commonUpdate;
    }

    /**
     * Always gold with no gift lookup; only the value list and current time are taken from the
     * event.
     */
    public static GiftValueCommonUpdate transformGift(LuckyBagReceiverInfo luckyBagReceiverInfo) {
        if (luckyBagReceiverInfo == null) return null;
        GiftValueCommonUpdate commonUpdate = new GiftValueCommonUpdate();
        commonUpdate.setGoldGift(true);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(luckyBagReceiverInfo.getGiftValueVos());
        roomGiftValue.setCurrentTime(luckyBagReceiverInfo.getCurrentTime());
        commonUpdate.setRoomGiftValue(roomGiftValue);
        return commonUpdate;
    }
}
