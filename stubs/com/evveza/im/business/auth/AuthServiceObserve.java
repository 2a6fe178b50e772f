// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.auth.AuthServiceObserve, with only what the app calls (not served here).
package com.evveza.im.business.auth;

import com.evveza.im.business.Observer;
import com.evveza.im.business.auth.constant.AuthStatusCode;

public interface AuthServiceObserve {
    void observeOnlineStatus(Observer<AuthStatusCode> observer, boolean register);
}
