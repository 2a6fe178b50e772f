// Stand-in for the NIM SDK: com.netease.nimlib.sdk.auth.LoginInfo, with only what the app calls (not served here).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
