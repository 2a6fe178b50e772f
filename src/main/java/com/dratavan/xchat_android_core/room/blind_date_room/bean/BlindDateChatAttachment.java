/*
 * Carries a BlindDateSuccessInfo as a custom IM attachment with the fixed type pair 72 and 725. It
 * converts the info to a fastjson object for sending and rebuilds it from received data.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import json.JsonParser2;

public class BlindDateChatAttachment extends CustomAttachment {
    private BlindDateSuccessInfo info;
    public BlindDateChatAttachment(){
        super(72, 725);
    }


    public BlindDateSuccessInfo getInfo() {
        return info;
    }

    public void setInfo(BlindDateSuccessInfo info) {
        this.info = info;
    }

    @Override
    protected JSONObject packData() {
        // Serialising to a string and parsing back turns the bean's properties into the JSONObject
        // the base class sends.
        return JSON.parseObject(JSON.toJSONString(info));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The base class parses first, then the whole data object is read into a new
        // BlindDateSuccessInfo.
        super.parseData(data);
        info = JsonParser2.parse(data.toJSONString(), BlindDateSuccessInfo.class);
    }
}
