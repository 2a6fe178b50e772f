// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.auth.constant.AuthStatusCode, with only what the app calls (not served here).
package com.evveza.im.business.auth.constant;

public enum AuthStatusCode {
    UNLOGIN(0), LOGINING(1), LOGINED(2), LOSE_CONNECTION(3), KICK_BY_SERVER(4), KICK_BY_OTHER_CLIENT(5);

    private final int value;

    AuthStatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
