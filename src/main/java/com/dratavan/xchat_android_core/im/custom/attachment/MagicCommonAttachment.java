/*
 * Carries a MagicResponseInfo under the fixed type pair 16/161. JsonParser2 writes and reads it,
 * and fastjson only moves the text.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;

import json.JsonParser2;

public class MagicCommonAttachment extends CustomAttachment {
    private MagicResponseInfo magicResponeInfo;

    public MagicCommonAttachment() {
        super(16, 161);
    }

    /**
     * Returns null until parseData fills the field, and there is no setter.
     */
    public MagicResponseInfo getMagicResponeInfo() {
        return magicResponeInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JsonParser2.toJson(magicResponeInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // data must not be null, since toJSONString is called on it.
        magicResponeInfo = JsonParser2.fromJson(data.toJSONString(), MagicResponseInfo.class);
    }
}
