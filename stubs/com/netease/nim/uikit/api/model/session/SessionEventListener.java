// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.session.SessionEventListener, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(IMMessage message);
}
