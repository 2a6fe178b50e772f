// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.entity.MsgAttachmentParser, with only what the app calls (not served here).
package com.evveza.im.business.message.entity;

public interface MsgAttachmentParser {
    MsgAttachment parse(byte[] bytes);
}
