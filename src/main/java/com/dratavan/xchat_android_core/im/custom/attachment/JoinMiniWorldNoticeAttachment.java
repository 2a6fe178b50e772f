/*
 * Notifies that a user joined a mini world, holding uid, nick, world id and world name. packData
 * serializes the whole object with fastjson through the Lombok getters, and parseData reads back
 * the four keys.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import lombok.Data;

@Data
public class JoinMiniWorldNoticeAttachment extends CustomAttachment {

    // 用户的uid
    private long uid;

    // 用户昵称
    private String nick;

    // 小世界id
    private long worldId;

    // 小世界名称
    private String worldName;

    public JoinMiniWorldNoticeAttachment() {
        this(46,
                465);
    }

    public JoinMiniWorldNoticeAttachment(int main, int sub) {
        super(main, sub);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(this));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // On null data the fields keep their current values. For present data, getLongValue gives
        // 0 for a missing uid or worldId.
        if (data == null) return;
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        worldId = data.getLongValue("worldId");
        worldName = data.getString("worldName");
    }
}
