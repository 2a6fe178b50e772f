/*
 * Holds one ImGameInfo as a custom message payload with a caller-chosen type pair. Its code
 * matches GameRespondAttachment, so only the type pair tells the two apart.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.game.ImGameInfo;

import json.JsonParser2;

public class ImGameAttachment extends CustomAttachment {
    private ImGameInfo imGameInfo;

    public ImGameAttachment(int first, int second) {
        super(first, second);
    }

    public ImGameInfo getImGameInfo() {
        return imGameInfo;
    }

    /**
     * getImGameInfo returns null until this setter or parseData assigns a value.
     */
    public void setImGameInfo(ImGameInfo imGameInfo) {
        this.imGameInfo = imGameInfo;
    }
    @Override
    protected JSONObject packData() {
        // The keys are whatever JsonParser2 writes, and fastjson only reparses that text.
        return JSON.parseObject(JsonParser2.toJson(imGameInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        imGameInfo = JsonParser2.fromJson(data.toJSONString(), ImGameInfo.class);
    }
}
