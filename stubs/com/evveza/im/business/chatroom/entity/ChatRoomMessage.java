// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomMessage, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import com.evveza.im.business.message.entity.IMMessage;

import java.util.Map;

/** A message in a chat room; the session id is the room id. */
public class ChatRoomMessage extends IMMessage {
    /** The sender's member info (custom info) as the server stamps it on delivery. */
    private Map<String, String> customInfo;
    private Map<String, String> localExt;
    private Map<String, String> remoteExt;
    private ChatRoomNotification notification;

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }

    public Map<String, String> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, String> localExt) {
        this.localExt = localExt;
    }

    public Map<String, String> getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(Map<String, String> remoteExt) {
        this.remoteExt = remoteExt;
    }

    public ChatRoomNotification getNotification() {
        return notification;
    }

    public void setNotification(ChatRoomNotification notification) {
        this.notification = notification;
    }
}
