/*
 * Holds a nickname and an avatar for a female and a male user; Lombok @Data makes the accessors.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: random user info.
 */
@Data
public class RandomUserInfo implements Serializable {
    private String femaleNick;
    private String femaleAvatar;
    private String maleAvatar;
    private String maleNick;
}
