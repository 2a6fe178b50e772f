package com.dratavan.xchat_android_core.teen_mode.exception;

/**
 * The server refused the room (code 30000): the parent-mode limit.
 */
public class PmRoomLimitException extends Exception {

    public PmRoomLimitException(String message) {
        super(message);
    }
}
