package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * Server data: random user info.
 */
@Data
public class RandomUserInfo {
    private String femaleNick;
    private String femaleAvatar;
    private String maleAvatar;
    private String maleNick;
}
