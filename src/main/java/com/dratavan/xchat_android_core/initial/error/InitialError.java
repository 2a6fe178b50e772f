package com.dratavan.xchat_android_core.initial.error;

/**
 * The start-up configuration could not be loaded.
 */
public class InitialError extends Exception {
    public InitialError(String message) {
        super(message);
    }
}
