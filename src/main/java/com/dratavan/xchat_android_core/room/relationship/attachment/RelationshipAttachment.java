/*
 * Exchanges a single relationType integer under code pair 69 and 696. packData writes it under the
 * key relationType, and parseData reads it back after the superclass has handled the data. The
 * constants name the values 1 to 5 that the field can hold.
 */
package com.dratavan.xchat_android_core.room.relationship.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelationshipAttachment extends CustomAttachment {
    private int relationType;

    public RelationshipAttachment() {
        super(69, 696);
    }

    public int getRelationType() {
        return relationType;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("relationType", relationType);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // fastjson's getIntValue returns 0 when the key is missing, so such a payload matches none
        // of the constants below.
        relationType = data.getIntValue("relationType");
    }

    public static final int RELATIONSHIP_TYPE_COUPLE = 1;
    public static final int RELATIONSHIP_TYPE_BROMANCE = 2;
    public static final int RELATIONSHIP_TYPE_BESTIE = 3;
    public static final int RELATIONSHIP_TYPE_BECOME_STUDENT = 4;
    public static final int RELATIONSHIP_TYPE_BECOME_TEACHER = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RelationShipType {
    }
}
