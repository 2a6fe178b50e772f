// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.constant.SessionType, with only what the app calls (not served here).
package com.evveza.im.business.message.constant;

public enum SessionType {
    P2P, CHAT_ROOM, SYSTEM
}
