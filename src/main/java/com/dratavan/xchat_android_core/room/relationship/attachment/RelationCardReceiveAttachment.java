/*
 * Carries a RelationshipCardSendResult in a custom attachment with first code 69 and second code
 * 692, which setIsInRoom can change. packData serializes the result through a fastjson string
 * round trip. parseData restores it with JsonParser2 after the superclass has handled the data.
 */
package com.dratavan.xchat_android_core.room.relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;

import json.JsonParser2;

public class RelationCardReceiveAttachment extends CustomAttachment {
    private RelationshipCardSendResult result;

    public RelationshipCardSendResult getResult() {
        return result;
    }

    public RelationCardReceiveAttachment(RelationshipCardSendResult result) {
        super(69, 692);
        this.result = result;
    }

    public RelationCardReceiveAttachment() {
        super(69, 692);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(result));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        result = JsonParser2.fromJson(data.toJSONString(), RelationshipCardSendResult.class);
    }

    /**
     * Sets the second code: true gives 691, and false gives 692, the value the constructors
     * already set.
     */
    public void setIsInRoom(boolean isInRoom) {
        setSecond(isInRoom ? 691 : 692);
    }
}
