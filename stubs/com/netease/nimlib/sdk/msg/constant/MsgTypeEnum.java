// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.constant.MsgTypeEnum, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, notification, tip, robot, custom
}
