// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.constant.FetchSortType, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.constant;

public enum FetchSortType {
    ASC, DESC
}
