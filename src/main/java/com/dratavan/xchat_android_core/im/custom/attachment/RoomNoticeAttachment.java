/*
 * Carries a RoomMessageViewNoticeInfo in a custom message with a caller-chosen type pair, writing
 * and reading it through JsonParser2.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomMessageViewNoticeInfo;

import json.JsonParser2;

public class RoomNoticeAttachment extends CustomAttachment {
    private RoomMessageViewNoticeInfo roomMessageViewNoticeInfo;

    public RoomNoticeAttachment(int first, int second) {
        super(first, second);
    }

    public RoomMessageViewNoticeInfo getRoomMessageViewNoticeInfo() {
        return roomMessageViewNoticeInfo;
    }

    /**
     * Lets a sender fill in the notice before packing; the getter returns null until this setter
     * or parseData assigns it.
     */
    public void setRoomMessageViewNoticeInfo(RoomMessageViewNoticeInfo roomMessageViewNoticeInfo) {
        this.roomMessageViewNoticeInfo = roomMessageViewNoticeInfo;
    }
    @Override
    protected JSONObject packData() {
        // The keys are the ones JsonParser2 writes, and fastjson only turns its text into a
        // JSONObject.
        return JSON.parseObject(JsonParser2.toJson(roomMessageViewNoticeInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // data must not be null, as toJSONString is called on it.
        roomMessageViewNoticeInfo = JsonParser2.fromJson(data.toJSONString(), RoomMessageViewNoticeInfo.class);
    }
}
