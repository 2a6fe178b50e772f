/*
 * Reads a head-wear effect payload under code pair 69 and 698 into a
 * RelationHeadWearEffectDataInfo and exposes its fields through null-guarded getters. Only parsing
 * is overridden. parseData replaces dataInfo directly, without a call to the superclass.
 */
package com.dratavan.xchat_android_core.room.relationship.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationHeadWearEffectDataInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;

import java.util.List;

import json.JsonParser2;

public class RelationHeadWearEffectAttachment extends CustomAttachment {
    private RelationHeadWearEffectDataInfo dataInfo;

    public RelationHeadWearEffectAttachment() {
        super(69, 698);
    }

    @Override
    protected void parseData(JSONObject data) {
        dataInfo = JsonParser2.fromJson(data.toJSONString(), RelationHeadWearEffectDataInfo.class);
    }

    /**
     * Until data is parsed, the getters return fallbacks: uid 0, an empty head wear string, gender
     * 2 and null relations. Callers of getRelations must still check for null.
     */
    public long getUid() {
        return dataInfo != null ? dataInfo.getUid() : 0;
    }

    public String getHeadWear() {
        return dataInfo != null ? dataInfo.getHeadwear() : "";
    }

    public int getGender() {
        return dataInfo != null ? dataInfo.getGender() : 2;
    }

    public List<Relationship> getRelations() {
        return dataInfo != null ? dataInfo.getRelations() : null;
    }
}
