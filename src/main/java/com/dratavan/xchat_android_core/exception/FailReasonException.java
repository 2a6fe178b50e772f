package com.dratavan.xchat_android_core.exception;

import com.dratavan.xchat_android_core.utils.net.ServerException;

/**
 * A failure the server gave a reason code for.
 */
public class FailReasonException extends ServerException {

    public FailReasonException(String message, int code) {
        super(message, code);
    }

    public String getResultMessage() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }
}
