// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomQueueChangeType {
    undefined, OFFER, POLL, DROP, PARTCLEAR
}
