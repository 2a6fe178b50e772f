// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.model.QueryDirectionEnum, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
