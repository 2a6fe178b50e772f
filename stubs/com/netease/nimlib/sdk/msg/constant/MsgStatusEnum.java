// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.constant.MsgStatusEnum, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
