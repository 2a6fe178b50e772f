// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** What the server adds to a room message: the sender's extension as given when entering. */
public class ChatRoomMessageExtension implements Serializable {
    private final Map<String, Object> senderExtension;

    public ChatRoomMessageExtension(Map<String, Object> senderExtension) {
        this.senderExtension = senderExtension;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }
}
