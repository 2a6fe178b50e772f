/*
 * Custom IM attachment of type 46 and sub type 461 that carries a world id, a member count and a
 * list of room uids. packData writes these as JSON and parseData reads them back, both using the
 * same three keys.
 */
package com.dratavan.xchat_android_core.miniworld.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MWChatMemberCountAttachment extends CustomAttachment {

    private long worldId;
    private int count;
    private List<Long> roomUids;


    public MWChatMemberCountAttachment() {
        // first: attachment type, second: sub type
        super(46, 461);
    }


    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("worldId", worldId);
        jsonObject.put("count", count);
        jsonObject.put("roomUids", roomUids);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        worldId = data.getLong("worldId");
        // fastjson's getIntValue returns 0 when the count key is missing.
        count = data.getIntValue("count");
        // Converts each element of the JSON array into a Long.
        roomUids = data.getJSONArray("roomUids").toJavaList(Long.class);
    }

}
