// Stand-in for the NIM SDK: com.netease.nimlib.sdk.auth.AuthService, with only what the app calls (not served here).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
