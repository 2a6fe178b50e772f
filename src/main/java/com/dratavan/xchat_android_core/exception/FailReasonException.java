package com.dratavan.xchat_android_core.exception;

/**
 * A failure the server gave a reason code for.
 */
public class FailReasonException extends Exception {

    private final int code;

    public FailReasonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public String getResultMessage() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }
}
