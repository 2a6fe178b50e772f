/*
 * Event carrying a type code and either a gift or a magic item; each setter returns the event
 * itself, so it can be built in one chained expression.
 */
package com.dratavan.xchat_android_core.gift.event;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

/**
 * 礼物面板里选中了一个礼物或魔法
 */
public class GiftDataEvent {
    /**
     * No check ties this code to which of giftInfo and magicInfo is set, so readers decide which
     * one to read.
     */
    private int type;
    private GiftInfo giftInfo;
    private MagicInfo magicInfo;

    public int getType() {
        return type;
    }

    public GiftDataEvent setType(int type) {
        this.type = type;
        return this;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public GiftDataEvent setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    public MagicInfo getMagicInfo() {
        return magicInfo;
    }

    public GiftDataEvent setMagicInfo(MagicInfo magicInfo) {
        this.magicInfo = magicInfo;
        return this;
    }
}
