/*
 * Carries a BlindDateRoomDataInfo as a custom IM attachment whose first type is fixed at 72. The
 * second type is chosen by the caller, so one class can serve several dating-room message kinds.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import json.JsonParser2;

public class BlindDateRoomDataAttachment extends CustomAttachment {
    private BlindDateRoomDataInfo dataInfo;

    public BlindDateRoomDataInfo getDataInfo() {
        return dataInfo;
    }

    /**
     * The second value is passed straight to the base constructor as the sub-type.
     */
    public BlindDateRoomDataAttachment(int second) {
        super(72, second);
    }


    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(dataInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // dataInfo is replaced by a fresh parse of the received object, which is also what
        // packData will send back out.
        dataInfo = JsonParser2.parse(data.toJSONString(), BlindDateRoomDataInfo.class);
    }
}
