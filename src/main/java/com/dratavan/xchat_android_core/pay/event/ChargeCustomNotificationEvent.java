package com.dratavan.xchat_android_core.pay.event;

import com.alibaba.fastjson.JSONObject;

/**
 * EventBus event: a charge notification from the server (the whole attachment).
 */
public class ChargeCustomNotificationEvent {
    private JSONObject attachment;

    public JSONObject getAttachment() {
        return attachment;
    }

    public ChargeCustomNotificationEvent setAttachment(JSONObject attachment) {
        this.attachment = attachment;
        return this;
    }
}
