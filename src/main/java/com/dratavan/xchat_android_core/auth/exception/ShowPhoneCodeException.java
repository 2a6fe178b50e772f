/*
 * Checked exception for a failed log-in whose flag tells the caller whether to ask the user for
 * the SMS code.
 */
package com.dratavan.xchat_android_core.auth.exception;

/**
 * Log-in needs the SMS code row shown.
 */
public class ShowPhoneCodeException extends Exception {
    private final boolean showPhoneCode;

    public ShowPhoneCodeException(String message, boolean showPhoneCode) {
        super(message);
        this.showPhoneCode = showPhoneCode;
    }

    public boolean isShowPhoneCode() {
        return showPhoneCode;
    }
}
