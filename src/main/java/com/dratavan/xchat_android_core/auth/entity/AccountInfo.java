package com.dratavan.xchat_android_core.auth.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * The signed-in account: uid and the tokens the server gave.
 */
@Data
public class AccountInfo implements Serializable {
    private long uid;
    private String access_token;
    private String netEaseToken;
    private String userToken;
    private String loginKey;
    private String userSign;
}
