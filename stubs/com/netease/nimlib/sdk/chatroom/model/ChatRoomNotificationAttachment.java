// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;
import java.util.Map;

/** A room notification: who did it (operator) and to whom (targets). */
public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private final String operator;
    private final List<String> targets;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operator, List<String> targets, Map<String, Object> extension) {
        super(type);
        this.operator = operator;
        this.targets = targets;
        this.extension = extension;
    }

    public String getOperator() {
        return operator;
    }

    public List<String> getTargets() {
        return targets;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
