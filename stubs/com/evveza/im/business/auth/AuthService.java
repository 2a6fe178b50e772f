// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.auth.AuthService, with only what the app calls (not served here).
package com.evveza.im.business.auth;

import com.evveza.im.business.CallBack;
import com.evveza.im.business.ErrorResult;

public interface AuthService {
    /** Signs in with the app's user token; the callback gets the signed-in account. */
    void login(String token, CallBack<String, ErrorResult> callBack);

    void logout(CallBack<Void, ErrorResult> callBack);
}
