/*
 * Custom IM attachment that carries a list of SayHelloPushInfo entries under the pushData key.
 * parseData fills the list from incoming JSON, and packData writes it back under the same key.
 */
package com.dratavan.xchat_android_core.say_hello.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import java.util.List;

public class SayHelloPushAttachment extends CustomAttachment {

    private List<SayHelloPushInfo> pushInfos;

    public SayHelloPushAttachment() {
        super(77, 771);
    }

    private final String KEY_LIST = "pushData";

    public List<SayHelloPushInfo> getPushInfos() {
        return pushInfos;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_LIST, pushInfos);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The superclass parse runs before the null check, so it still receives a null data
        // object.
        super.parseData(data);
        if (data == null) {
            return;
        }
        // When pushData is absent, pushInfos keeps its previous value, which is null on a fresh
        // instance, so getPushInfos can return null.
        if (data.containsKey(KEY_LIST)) {
            pushInfos = data.getJSONArray(KEY_LIST).toJavaList(SayHelloPushInfo.class);
        }
    }
}
