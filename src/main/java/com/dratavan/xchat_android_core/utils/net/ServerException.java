package com.dratavan.xchat_android_core.utils.net;

/**
 * A reply the server marked as failed, with its code.
 */
public class ServerException extends Exception {

    public final int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }
}
