// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.constant.SessionTypeEnum, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
