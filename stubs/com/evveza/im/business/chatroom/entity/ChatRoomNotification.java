// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomNotification, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import com.evveza.im.business.chatroom.constant.ChatRoomNotifyType;

import java.util.List;
import java.util.Map;

/** What a notification message of a room tells: who did it (source), to whom (targets), the seats. */
public class ChatRoomNotification {
    private ChatRoomNotifyType notifyType;
    private ChatRoomMember source;
    private List<ChatRoomMember> targets;
    private List<MicroInfo> micros;
    private Map<String, String> notifyExt;
    private Map<String, String> remoteExt;
    private ChatRoomInfo chatRoomInfo;

    public ChatRoomNotification(ChatRoomNotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public ChatRoomNotifyType getNotifyType() {
        return notifyType;
    }

    public ChatRoomMember getSource() {
        return source;
    }

    public void setSource(ChatRoomMember source) {
        this.source = source;
    }

    public List<ChatRoomMember> getTargets() {
        return targets;
    }

    public void setTargets(List<ChatRoomMember> targets) {
        this.targets = targets;
    }

    public List<MicroInfo> getMicros() {
        return micros;
    }

    public void setMicros(List<MicroInfo> micros) {
        this.micros = micros;
    }

    public Map<String, String> getNotifyExt() {
        return notifyExt;
    }

    public void setNotifyExt(Map<String, String> notifyExt) {
        this.notifyExt = notifyExt;
    }

    public Map<String, String> getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(Map<String, String> remoteExt) {
        this.remoteExt = remoteExt;
    }

    public ChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    public void setChatRoomInfo(ChatRoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    @Override
    public String toString() {
        return "ChatRoomNotification{notifyType=" + notifyType + ", source=" + source + ", targets=" + targets + ", micros=" + micros + "}";
    }
}
