// Stand-in for the NIM SDK: com.netease.nimlib.sdk.uinfo.constant.GenderEnum, with only what the app calls (not served here).
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
