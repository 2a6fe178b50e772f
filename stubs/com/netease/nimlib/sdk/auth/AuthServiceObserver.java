// Stand-in for the NIM SDK: com.netease.nimlib.sdk.auth.AuthServiceObserver, with only what the app calls (not served here).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
