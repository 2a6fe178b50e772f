/*
 * Receives lucky bag results. The no-arg constructor fixes the type pair at 12/122, and parseData
 * runs base parsing before mapping the JSON to a LuckyBagReceiverInfo with JsonParser2.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import json.JsonParser2;

/**
 * 福袋消息
 */
public class LuckyBagAttachment extends CustomAttachment {

    private LuckyBagReceiverInfo receiverInfo;

    public LuckyBagAttachment(
    ) {
        super(12, 122);
    }

    public LuckyBagReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }


    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        receiverInfo = JsonParser2.fromJson(data.toJSONString(), LuckyBagReceiverInfo.class);
    }
}
