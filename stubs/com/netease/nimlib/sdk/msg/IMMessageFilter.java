// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.IMMessageFilter, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Decides for each incoming message whether it is dropped before it is stored. */
public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
