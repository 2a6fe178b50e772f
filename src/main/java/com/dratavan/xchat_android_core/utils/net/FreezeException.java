package com.dratavan.xchat_android_core.utils.net;

/**
 * A request refused because the account or its wallet is frozen; the message says so.
 */
public class FreezeException extends Exception {
    public FreezeException(String message) {
        super(message);
    }
}
