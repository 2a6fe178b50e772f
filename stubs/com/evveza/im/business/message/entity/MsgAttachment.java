// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.entity.MsgAttachment, with only what the app calls (not served here).
package com.evveza.im.business.message.entity;

/** A custom message's payload: the SDK carries these bytes, and the registered parser reads them back. */
public interface MsgAttachment {
    byte[] toSerialization();
}
