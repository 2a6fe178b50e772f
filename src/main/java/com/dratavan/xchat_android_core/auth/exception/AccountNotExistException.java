/*
 * A checked exception that carries only a message about a non-existent account.
 */
package com.dratavan.xchat_android_core.auth.exception;

/**
 * <p> 不存在账户
 */
public class AccountNotExistException extends Exception {
    public AccountNotExistException(String message) {
        super(message);
    }
}
