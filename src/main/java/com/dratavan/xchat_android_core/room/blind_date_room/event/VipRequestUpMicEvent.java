/*
 * Event holding one VIP uid string, null until setVipUid runs; the setter returns this for
 * chaining.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.event;

/**
 * 相亲房 VIP 请求上麦
 */
public class VipRequestUpMicEvent {
    private String vipUid;

    public String getVipUid() {
        return vipUid;
    }

    public VipRequestUpMicEvent setVipUid(String vipUid) {
        this.vipUid = vipUid;
        return this;
    }
}
