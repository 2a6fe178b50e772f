package com.dratavan.xchat_android_core.auth.exception;

/**
 * The account or device is banned until a date (epoch milliseconds).
 */
public class BanAccountException extends Exception {
    private final long date;

    public BanAccountException(String message, long date) {
        super(message);
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
