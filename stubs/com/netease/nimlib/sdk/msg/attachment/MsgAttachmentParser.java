// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
