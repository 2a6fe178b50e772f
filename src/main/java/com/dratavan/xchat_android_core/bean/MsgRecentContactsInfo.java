package com.dratavan.xchat_android_core.bean;

/**
 * A chat session the user had: the user's uid and the session (the other account) id.
 */
public class MsgRecentContactsInfo {

    private String uid;
    private String sessionId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
