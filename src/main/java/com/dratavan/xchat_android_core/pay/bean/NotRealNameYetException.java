/*
 * Checked exception that carries a numeric code, fixed at construction, beside the message.
 * getCode returns it unchanged.
 */
package com.dratavan.xchat_android_core.pay.bean;

/**
 * Paying needs a real-name check first.
 */
public class NotRealNameYetException extends Exception {
    private final int code;

    public NotRealNameYetException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
