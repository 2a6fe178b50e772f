// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.constant.MemberType, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST, NORMAL, ADMIN, CREATOR, LIMITED
}
