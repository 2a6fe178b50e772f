/*
 * Carries a GiftReceiveInfo plus a uid that is set separately. packData serializes only the
 * receive info, through JsonParser2 and then fastjson, so uid is not written by it. parseData maps
 * the JSON back with JsonParser2.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import json.JsonParser2;

public class GiftAttachment extends CustomAttachment {

    private GiftReceiveInfo giftReceiveInfo;
    private String uid;

    public GiftAttachment(int main, int sub) {
        super(main, sub);
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JsonParser2.toJson(giftReceiveInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        giftReceiveInfo = JsonParser2.fromJson(data.toJSONString(), GiftReceiveInfo.class);

        // If the parsed info has no giftInfo, the value from getGift is copied into it. Later
        // readers of getGiftInfo then get whichever of the two fields the payload filled.
        if (giftReceiveInfo.getGiftInfo() == null) {
            giftReceiveInfo.setGiftInfo(giftReceiveInfo.getGift());
        }

    }

    public void setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
