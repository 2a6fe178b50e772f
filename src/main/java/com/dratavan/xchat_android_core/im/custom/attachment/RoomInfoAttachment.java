/*
 * Wraps a whole RoomInfo in a custom message with a caller-chosen type pair, serialized and parsed
 * through JsonParser2.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import json.JsonParser2;

/**
 * Room settings change (20/201 gift effect, 20/202 audio quality, 20/203 screen) carrying the
 * room's info.
 */
public class RoomInfoAttachment extends CustomAttachment {
    /**
     * Public and mutable: senders assign it directly, and it is null until it is assigned or
     * parsed.
     */
    public RoomInfo roomInfo;

    public RoomInfoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        // fastjson reparses JsonParser2's text, so key names follow JsonParser2.
        return JSON.parseObject(JsonParser2.toJson(roomInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        roomInfo = JsonParser2.fromJson(data.toJSONString(), RoomInfo.class);
    }
}
