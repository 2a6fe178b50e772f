package com.dratavan.xchat_android_core.utils.net;

/**
 * The server said the balance is too low (code 2103).
 */
public class BalanceNotEnoughExeption extends Exception {

    public BalanceNotEnoughExeption(String message) {
        super(message);
    }
}
