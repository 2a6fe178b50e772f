/*
 * Carries a car notice's text in a custom attachment; packData and parseData write and read it
 * under the one key "msg", and mSecond keeps the constructor's second type.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Car notice (15/151: the car expired) with its text.
 */
public class CarAttachment extends CustomAttachment {
    public String msg;
    public int mSecond;

    public CarAttachment(int first, int second) {
        super(first, second);
        mSecond = second;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("msg", msg);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A payload without "msg" leaves msg null.
        msg = data.getString("msg");
    }
}
