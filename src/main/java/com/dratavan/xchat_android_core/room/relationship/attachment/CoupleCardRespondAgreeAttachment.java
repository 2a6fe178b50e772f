/*
 * Wraps a CoupleCardRespondInfo as a custom IM attachment. packData turns the bean into a
 * JSONObject by writing it to a fastjson string and parsing that back. parseData lets the
 * superclass handle the data first and then rebuilds the bean with JsonParser2. Both constructors
 * pass the same code pair, 69 and 693, to CustomAttachment.
 */
package com.dratavan.xchat_android_core.room.relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;

import json.JsonParser2;

public class CoupleCardRespondAgreeAttachment extends CustomAttachment {
    private CoupleCardRespondInfo respondInfo;

    public CoupleCardRespondInfo getRespondInfo() {
        return respondInfo;
    }

    public CoupleCardRespondAgreeAttachment(CoupleCardRespondInfo respondInfo) {
        super(69, 693);
        this.respondInfo = respondInfo;
    }

    /**
     * Used for incoming messages, where respondInfo stays null until parseData fills it.
     */
    public CoupleCardRespondAgreeAttachment() {
        super(69, 693);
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
