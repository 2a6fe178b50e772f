package com.dratavan.xchat_android_core.auth.entity;

import lombok.Data;

/**
 * What a third-party sign-in told about the user.
 */
@Data
public class ThirdUserInfo {
    private String userIcon;
    private String userName;
    private String birth;
}
