/*
 * Carries one RelationshipCardSendResult; setResult returns the event itself, so creating the
 * event and setting the result chain in one expression.
 */
package com.dratavan.xchat_android_core.room.relationship.event;

import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;

/**
 * 收到关系卡
 */
public class ReceiveRelationshipCardEvent {
    private RelationshipCardSendResult result;

    public RelationshipCardSendResult getResult() {
        return result;
    }

    public ReceiveRelationshipCardEvent setResult(RelationshipCardSendResult result) {
        this.result = result;
        return this;
    }
}
