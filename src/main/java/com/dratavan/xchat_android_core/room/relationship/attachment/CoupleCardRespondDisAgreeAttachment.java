/*
 * Works like the agree attachment, but its filled constructor passes second code 694. packData
 * writes respondInfo to a fastjson string and parses it back into a JSONObject. parseData calls
 * the superclass before rebuilding respondInfo with JsonParser2.
 */
package com.dratavan.xchat_android_core.room.relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;

import json.JsonParser2;

public class CoupleCardRespondDisAgreeAttachment extends CustomAttachment {
    private CoupleCardRespondInfo respondInfo;

    public CoupleCardRespondInfo getRespondInfo() {
        return respondInfo;
    }

    public CoupleCardRespondDisAgreeAttachment(CoupleCardRespondInfo respondInfo) {
        super(69, 694);
        this.respondInfo = respondInfo;
    }

    /**
     * Leaves respondInfo null until parseData runs on incoming data.
     */
    public CoupleCardRespondDisAgreeAttachment() {
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(respondInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        respondInfo = JsonParser2.fromJson(data.toJSONString(), CoupleCardRespondInfo.class);
    }


}
