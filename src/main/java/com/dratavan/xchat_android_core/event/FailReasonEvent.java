package com.dratavan.xchat_android_core.event;

/**
 * EventBus event: the server refused a send with a reason code and its message.
 */
public class FailReasonEvent {
    private final int code;
    private final String message;

    public FailReasonEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
