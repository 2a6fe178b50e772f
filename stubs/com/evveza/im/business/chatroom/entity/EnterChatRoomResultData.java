// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.EnterChatRoomResultData, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

public class EnterChatRoomResultData {
    private final ChatRoomInfo chatRoomInfo;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(ChatRoomInfo chatRoomInfo, ChatRoomMember member) {
        this.chatRoomInfo = chatRoomInfo;
        this.member = member;
    }

    public ChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
