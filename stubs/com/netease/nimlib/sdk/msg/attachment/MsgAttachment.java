// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.attachment.MsgAttachment, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message's payload: the SDK carries its JSON, and the registered parser reads it back. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
