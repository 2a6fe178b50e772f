package com.dratavan.xchat_android_core.utils.net;

/**
 * The server said there are too few radishes (code 881201).
 */
public class RadishNotEnoughException extends Exception {

    public RadishNotEnoughException(String message) {
        super(message);
    }
}
