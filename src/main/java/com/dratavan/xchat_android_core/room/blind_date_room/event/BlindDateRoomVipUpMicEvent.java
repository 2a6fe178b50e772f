/*
 * Event holding one VIP uid as a string, null until setVipUid runs, which returns this for
 * chaining.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.event;

/**
 * 相亲房 VIP 申请上麦
 */
public class BlindDateRoomVipUpMicEvent {
    private String vipUid;

    public String getVipUid() {
        return vipUid;
    }

    public BlindDateRoomVipUpMicEvent setVipUid(String vipUid) {
        this.vipUid = vipUid;
        return this;
    }
}
