/*
 * Carries an AssistantReplyInfo in a custom message with the fixed type pair 19/193, and
 * serializes it through JsonParser2 in both directions.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.assistant.AssistantReplyInfo;

import json.JsonParser2;

public class AssistantReplyAttachment extends CustomAttachment {
    private AssistantReplyInfo replyInfo;

    public AssistantReplyAttachment() {
        super(19, 193);
    }

    public AssistantReplyInfo getReplyInfo() {
        return replyInfo;
    }

    @Override
    protected JSONObject packData() {
        // fastjson only reparses the text that JsonParser2 writes, so the keys are the ones
        // JsonParser2 produces.
        return JSON.parseObject(JsonParser2.toJson(replyInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // data must not be null, since toJSONString is called on it.
        replyInfo = JsonParser2.fromJson(data.toJSONString(), AssistantReplyInfo.class);
    }
}
