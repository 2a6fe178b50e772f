// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.constant.MsgTypeEnum, with only what the app calls (not served here).
package com.evveza.im.business.message.constant;

public enum MsgTypeEnum {
    text, custom, notification, tip
}
