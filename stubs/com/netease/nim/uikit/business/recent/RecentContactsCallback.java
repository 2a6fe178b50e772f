// Stand-in for NIM UIKit: com.netease.nim.uikit.business.recent.RecentContactsCallback, with only what the app calls (not served here).
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** What the recent sessions list asks the app: the digest of a custom or tip message, a click. */
public interface RecentContactsCallback {
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);

    void onItemClick(RecentContact recent);
}
