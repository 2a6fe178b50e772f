/*
 * Holds a MultiGiftReceiveInfo decoded from incoming attachment JSON through JsonParser2. It
 * overrides only parseData and has no setter, so within this class the info comes only from
 * parsing.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import json.JsonParser2;

public class GiftBatchAttachment extends CustomAttachment {
    private MultiGiftReceiveInfo mMultiGiftReceiveInfo;

    public GiftBatchAttachment(int main, int sub) {
        super(main, sub);
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return mMultiGiftReceiveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Base parseData is not called before decoding.
        mMultiGiftReceiveInfo = JsonParser2.fromJson(data.toJSONString(), MultiGiftReceiveInfo.class);
    }
}
