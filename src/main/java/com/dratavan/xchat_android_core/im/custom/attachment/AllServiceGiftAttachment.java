/*
 * Carries one AllServiceGiftInfo as the payload of a custom attachment. packData serializes it
 * with JsonParser2 and reparses that string into a fastjson JSONObject. parseData goes the other
 * way with fastjson's typed parse and replaces the held info.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo;

import json.JsonParser2;

public class AllServiceGiftAttachment extends CustomAttachment {

    private AllServiceGiftInfo mAllServiceGiftInfo;

    public AllServiceGiftAttachment() {
        super(84, 841);
    }

    public AllServiceGiftInfo getAllServiceGiftInfo() {
        return mAllServiceGiftInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JsonParser2.toJson(mAllServiceGiftInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        mAllServiceGiftInfo = com.alibaba.fastjson.JSON.parseObject(data.toJSONString(), AllServiceGiftInfo.class);
    }

    /**
     * Keeps main type 84 but lets the caller pick the subtype, where the no-arg constructor fixes
     * it at 841.
     */
    public AllServiceGiftAttachment(int sub) {
        super(84, sub);
    }
}
