package com.dratavan.xchat_android_core.exception;

/**
 * An error with only a message (an error code or a text).
 */
public class ErrorThrowable extends Exception {
    public ErrorThrowable(String message) {
        super(message);
    }
}
