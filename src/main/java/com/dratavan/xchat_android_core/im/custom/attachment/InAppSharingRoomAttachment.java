/*
 * Carries an InAppSharingInfo with an untyped payload under the fixed type pair 22/221.
 * JsonParser2 serializes it and fastjson reparses it for sending.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.share.bean.InAppSharingInfo;
import com.google.gson.reflect.TypeToken;

import json.JsonParser2;

/**
 * A room shared in a private chat (22/221).
 */
public class InAppSharingRoomAttachment extends CustomAttachment {
    private InAppSharingInfo<Object> info;

    public InAppSharingRoomAttachment() {
        super(22, 221);
    }

    public InAppSharingInfo<Object> getInfo() {
        return info;
    }

    public void setInfo(InAppSharingInfo<Object> info) {
        this.info = info;
    }

    @Override
    protected JSONObject packData() {
        // The keys come from JsonParser2, and parseData reads them back with the same parser, so
        // both sides agree.
        return JSON.parseObject(JsonParser2.toJson(info));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The anonymous subclass captures the full generic type for the parser.
        info = JsonParser2.fromJson(data.toJSONString(), new TypeToken<InAppSharingInfo<Object>>() {
        }.getType());
    }
}
