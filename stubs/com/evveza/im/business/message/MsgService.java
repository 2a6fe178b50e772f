// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.MsgService, with only what the app calls (not served here).
package com.evveza.im.business.message;

import com.evveza.im.business.message.entity.MsgAttachmentParser;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
