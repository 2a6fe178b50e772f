/*
 * Carries an InAppSharingInfo whose payload is typed as AudioInfo, under the fixed type pair
 * 22/226, and round-trips it through JsonParser2.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.share.bean.InAppSharingInfo;
import com.google.gson.reflect.TypeToken;
import com.bralavan.xchat_android_core.audio.db.bean.AudioInfo;

import json.JsonParser2;

/**
 * An audio shared in a private chat (22/226).
 */
public class InAppSharingAudioAttachment extends CustomAttachment {
    private InAppSharingInfo<AudioInfo> info;

    public InAppSharingAudioAttachment() {
        super(22, 226);
    }

    public InAppSharingInfo<AudioInfo> getInfo() {
        return info;
    }

    /**
     * getInfo returns null until this setter or parseData assigns it.
     */
    public void setInfo(InAppSharingInfo<AudioInfo> info) {
        this.info = info;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JsonParser2.toJson(info));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The TypeToken subclass passes InAppSharingInfo<AudioInfo> whole, so the parser is told
        // the payload's type, which erasure would drop from a class literal.
        info = JsonParser2.fromJson(data.toJSONString(), new TypeToken<InAppSharingInfo<AudioInfo>>() {
        }.getType());
    }
}
