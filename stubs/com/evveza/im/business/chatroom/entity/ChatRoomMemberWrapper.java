// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomMemberWrapper, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

public class ChatRoomMemberWrapper {
    private final ChatRoomMember chatRoomMember;

    public ChatRoomMemberWrapper(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }
}
