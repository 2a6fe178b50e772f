/*
 * Carries a RoomGiftValue under the fixed type pair 42/421, using JsonParser2 both to write it and
 * to read it back.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import json.JsonParser2;

public class RoomGiftValueAttachment extends CustomAttachment {
    private RoomGiftValue roomGiftValue;

    public RoomGiftValueAttachment() {
        super(42, 421);
    }

    /**
     * Null until parseData runs, and no setter exists.
     */
    public RoomGiftValue getRoomGiftValue() {
        return roomGiftValue;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JsonParser2.toJson(roomGiftValue));
    }

    @Override
    protected void parseData(JSONObject data) {
        // data must not be null, because toJSONString is called on it.
        roomGiftValue = JsonParser2.fromJson(data.toJSONString(), RoomGiftValue.class);
    }
}
