// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.constant.QueryDirection, with only what the app calls (not served here).
package com.evveza.im.business.message.constant;

public enum QueryDirection {
    QUERY_OLD, QUERY_NEW
}
