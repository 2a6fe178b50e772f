package com.dratavan.xchat_android_core.auth.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * What a third-party sign-in told about the user.
 */
@Data
public class ThirdUserInfo implements Serializable {
    private String userIcon;
    private String userName;
    private long birth;
}
