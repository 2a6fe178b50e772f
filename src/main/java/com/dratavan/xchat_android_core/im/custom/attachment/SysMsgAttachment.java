/*
 * Carries an ErbanSysMsgInfo with the first type code fixed at 23 and the second chosen by the
 * caller, round-tripped through JsonParser2.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;

import json.JsonParser2;

public class SysMsgAttachment extends CustomAttachment {
    private ErbanSysMsgInfo erbanSysMsgInfo;

    /**
     * For example, new SysMsgAttachment(5) gives the type pair 23/5.
     */
    public SysMsgAttachment(int second) {
        super(23, second);
    }

    /**
     * Null until parseData runs, and there is no setter.
     */
    public ErbanSysMsgInfo getErbanSysMsgInfo() {
        return erbanSysMsgInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JsonParser2.toJson(erbanSysMsgInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        erbanSysMsgInfo = JsonParser2.fromJson(data.toJSONString(), ErbanSysMsgInfo.class);
    }
}
