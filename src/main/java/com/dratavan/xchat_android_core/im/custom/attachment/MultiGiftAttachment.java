/*
 * Holds a MultiGiftReceiveInfo, either decoded by parseData from JSON with JsonParser2 or set
 * directly by a caller. packData is not overridden here, so outgoing content is left to the base
 * attachment.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import json.JsonParser2;

public class MultiGiftAttachment extends CustomAttachment {

    private MultiGiftReceiveInfo multiGiftReceiveInfo;

    public MultiGiftAttachment(int main, int sub) {
        super(main, sub);
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Base parseData is not called before decoding, and the decoded object replaces any info
        // set earlier through the setter.
        multiGiftReceiveInfo = JsonParser2.fromJson(data.toJSONString(), MultiGiftReceiveInfo.class);
    }

    public void setMultiGiftAttachment(MultiGiftReceiveInfo multiGiftAttachment) {
        this.multiGiftReceiveInfo = multiGiftAttachment;
    }
}
