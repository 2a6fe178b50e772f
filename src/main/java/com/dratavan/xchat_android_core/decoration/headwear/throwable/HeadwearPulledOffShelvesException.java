package com.dratavan.xchat_android_core.decoration.headwear.throwable;

/**
 * The head-wear is no longer on sale.
 */
public class HeadwearPulledOffShelvesException extends Exception {
    public HeadwearPulledOffShelvesException(String message) {
        super(message);
    }
}
