// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.constant.NotificationType, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined, ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomMemberBlackRemove,
    ChatRoomMemberKicked, ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomInfoUpdated,
    ChatRoomMyRoomRoleUpdated, ChatRoomQueueChange
}
