/*
 * Packs and unpacks one string, levelName, under a key of the same name, with the type pair
 * supplied by the caller.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Level-up notice (24/241 experience level, 24/242 charm level) with the new level's name.
 */
public class LevelUpAttachment extends CustomAttachment {
    public String levelName;

    public LevelUpAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // This key must match the one parseData reads.
        object.put("levelName", levelName);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing levelName key leaves the field null.
        levelName = data.getString("levelName");
    }
}
