// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.constant.MemberQueryType, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.constant;

/** NORMAL: fixed members (creator, managers, normal); ONLINE_NORMAL: those of them online; GUEST: online guests. */
public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST
}
