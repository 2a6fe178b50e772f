/*
 * Passes the payload JSONObject through unchanged: parseData keeps it and packData returns it.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Lottery notice (type 13); its payload is handed on as it came.
 */
public class LotteryAttachment extends CustomAttachment {
    private JSONObject lotteryInfo;

    public LotteryAttachment(int first, int second) {
        super(first, second);
    }

    public JSONObject getLotteryInfo() {
        return lotteryInfo;
    }

    @Override
    protected JSONObject packData() {
        // Returns null until parseData has run, and hands back the very object parseData received,
        // not a copy.
        return lotteryInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        lotteryInfo = data;
    }
}
